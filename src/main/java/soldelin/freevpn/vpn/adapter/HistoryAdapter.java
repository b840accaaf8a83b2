package soldelin.freevpn.vpn.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import soldelin.freevpn.vpn.R;
import soldelin.freevpn.vpn.utility.AppUtils;
import soldelin.freevpn.vpn.utility.PreferenceUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;

public final class HistoryAdapter extends BaseAdapter {
    private Context context;
    private JSONArray history;
    private SimpleDateFormat dateFormat;

    @SuppressLint("SimpleDateFormat")
    public HistoryAdapter(final Context context) {
        this.context = context;
        // History is read once here. Later saves appear only in a new adapter, which is why the
        // history screen builds one after clearing.
        this.history = PreferenceUtils.getHistory(context);
        this.dateFormat = new SimpleDateFormat("dd/MMM/yyyy HH:mm:ss");
    }

    @Override
    public final int getCount() {
        return this.history.length();
    }

    @Override
    public final Object getItem(int i) {
        return null;
    }

    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        // Newest entries are shown first
        int length = (this.history.length() - 1) - i;
        HistoryViewHolder historyViewHolder;
        View inflate;
        if (view == null) {
            historyViewHolder = new HistoryViewHolder();
            inflate = LayoutInflater.from(this.context).inflate(R.layout.history_item, viewGroup, false);
            historyViewHolder.flagView = (ImageView) inflate.findViewById(R.id.imgFlag);
            historyViewHolder.countryNameView = (TextView) inflate.findViewById(R.id.txtCountryName);
            historyViewHolder.ipAddressView = (TextView) inflate.findViewById(R.id.txtIpAddress);
            historyViewHolder.dateTimeView = (TextView) inflate.findViewById(R.id.txtDateAndTime);
            inflate.setTag(historyViewHolder);
        } else {
            // Recycled rows carry the holder that was set as their tag when first inflated.
            HistoryViewHolder historyViewHolder2 = (HistoryViewHolder) view.getTag();
            inflate = view;
            historyViewHolder = historyViewHolder2;
        }
        try {
            // Entries are read at the reversed index. For example, with 5 entries row 0 shows
            // entry 4 and row 4 shows entry 0.
            historyViewHolder.countryNameView.setText(this.history.getJSONObject(length).getString("countryName"));
            AppUtils.loadCountryFlag(this.context, this.history.getJSONObject(length).getString("countryCode"), historyViewHolder.flagView);
            historyViewHolder.ipAddressView.setText(this.history.getJSONObject(length).getString("ipAddress"));
            long anInt = this.history.getJSONObject(length).getLong("connectedTime");
            long anInt2 = this.history.getJSONObject(length).getLong("disconnectedTime");
            // A zero disconnectedTime hides the time range (8 is View.GONE). Otherwise the range
            // is shown (0 is View.VISIBLE) as "start to end" in the format above.
            if (anInt2 == 0) {
                historyViewHolder.dateTimeView.setVisibility(8);
            } else {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(anInt);
                Calendar calendar2 = Calendar.getInstance();
                calendar2.setTimeInMillis(anInt2);
                String format = this.dateFormat.format(calendar.getTime());
                String format2 = this.dateFormat.format(calendar2.getTime());
                historyViewHolder.dateTimeView.setText(format + " to " + format2);
                historyViewHolder.dateTimeView.setVisibility(0);
            }
        } catch (JSONException jSONException) {
            // A missing or mistyped key stops filling at that field, and the row is still
            // returned.
            jSONException.printStackTrace();
        }
        return inflate;
    }

    final class HistoryViewHolder {
        ImageView flagView;
        TextView countryNameView;
        TextView ipAddressView;
        TextView dateTimeView;
    }
}
