package soldelin.freevpn.vpn.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import soldelin.freevpn.vpn.R;
import soldelin.freevpn.vpn.activity.VPN_Servers_ListActivity;
import soldelin.freevpn.vpn.adapter.CountryAdapter;

import com.anchorfree.hydrasdk.api.data.Country;

import java.util.ArrayList;
import java.util.List;

/**
 * The server list page: a "Select the fastest server" row (a country with no code) above the
 * given countries. A tap returns the country's code as the result extra "country" and closes the
 * list.
 */
public class ServerListFragment extends Fragment implements CountryAdapter.CountrySelectListener {

    private Activity activity;
    private List<Country> countries;

    public ServerListFragment() {
    }

    public ServerListFragment(Activity activity, List<Country> countries) {
        this.activity = activity;
        this.countries = countries;
    }

    /**
     * A fragment that Android restores into a recreated list screen takes that screen's shared list.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
        if (countries == null) countries = ((VPN_Servers_ListActivity) context).countries;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView view = (RecyclerView) inflater.inflate(R.layout.fragment_server_list, container, false);
        List<Country> rows = new ArrayList<>();
        rows.add(new Country());
        rows.addAll(countries);
        view.setLayoutManager(new LinearLayoutManager(activity));
        view.setAdapter(new CountryAdapter(activity, rows, this));
        return view;
    }

    @Override
    public void onCountrySelected(Country country) {
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("country", country.getCountry()));
        activity.finish();
    }
}
