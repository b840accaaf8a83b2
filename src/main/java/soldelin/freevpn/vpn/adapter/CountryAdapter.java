/*
 * Binds a list of Country entries to RecyclerView rows showing a flag, a name and a network icon,
 * and reports a tapped entry to a CountrySelectListener. Rows are inflated as CountryViewHolder in
 * onCreateViewHolder and filled in onBindViewHolder. An entry whose getCountry is null is shown as
 * the fastest-server choice instead of a named country.
 */
package soldelin.freevpn.vpn.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import soldelin.freevpn.vpn.R;
import soldelin.freevpn.vpn.utility.AppUtils;

import com.anchorfree.hydrasdk.api.data.Country;

import java.util.List;

public final class CountryAdapter extends RecyclerView.Adapter {
    private Activity activity;
    /**
     * Held by reference and never copied here, so the caller's changes to the list show up at the
     * next count or bind.
     */
    List<Country> countries;
    CountrySelectListener listener;

    final class CountryViewHolder extends RecyclerView.ViewHolder {
        ImageView flagView;
        ImageView networkView;
        TextView countryNameView;

        CountryViewHolder(@NonNull View itemView) {
            super(itemView);
            this.flagView = (ImageView) itemView.findViewById(R.id.imgFlag);
            this.networkView = (ImageView) itemView.findViewById(R.id.imgNetwork);
            this.countryNameView = (TextView) itemView.findViewById(R.id.txtCountryName);
        }
    }

    /**
     * Implemented by the adapter's owner to receive the Country of the tapped row.
     */
    public interface CountrySelectListener {
        void onCountrySelected(Country country);
    }

    public CountryAdapter(Activity activity, List<Country> list, CountrySelectListener countrySelectListener) {
        this.activity = activity;
        this.countries = list;
        this.listener = countrySelectListener;
    }

    @Override
    public final int getItemCount() {
        // A null list gives 0 rows instead of failing.
        if (this.countries != null) {
            return this.countries.size();
        }
        return 0;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CountryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.unpaid_list_item, parent, false));
    }

    @Override
    @SuppressLint("SetTextI18n")
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int i) {
        CountryViewHolder countryViewHolder = (CountryViewHolder) viewHolder;
        Country country = this.countries.get(i);
        String countryCode = this.countries.get(i).getCountry();
        AppUtils.loadCountryFlag(this.activity, countryCode, countryViewHolder.flagView);
        // A null code selects the fastest-server row: fixed text, and the network icon set to
        // INVISIBLE so that it keeps its space in the layout. Any other code shows the name from
        // AppUtils.getCountryName. The flag loader runs in both cases.
        if (country.getCountry() != null) {
            countryViewHolder.countryNameView.setText(AppUtils.getCountryName(countryCode));
            countryViewHolder.networkView.setVisibility(View.VISIBLE);
        } else {
            countryViewHolder.countryNameView.setText("Select the fastest server");
            countryViewHolder.networkView.setVisibility(View.INVISIBLE);
        }
        // The handler reads countries.get(i) when the tap happens, not at bind time, so it reports
        // whatever entry sits at that position then.
        countryViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                CountryAdapter.this.listener.onCountrySelected(CountryAdapter.this.countries.get(i));
            }
        });
    }
}
