/*
 * Turns the stored connection history into ListView rows, newest first; each entry is a JSON
 * object with countryName, countryCode, ipAddress, connectedTime and disconnectedTime. The array
 * is read once in the constructor, so a changed history needs a new adapter. getView reverses the
 * position and reuses rows through a HistoryViewHolder kept in the view tag. It then fills the row
 * from the entry at the reversed index.
 */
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
        this.history = PreferenceUtils.getHistory(context);
        // The pattern gives a two-digit day, a short month name, a four-digit year and a 24-hour
        // time.
        this.dateFormat = new SimpleDateFormat("dd/MMM/yyyy HH:mm:ss");
    }

    @Override
    public final int getCount() {
        return this.history.length();
    }

    @Override
    public final Object getItem(int i) {
        // Returns null for every position; getView reads entries from history directly.
        return null;
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    /**
     * Index trace: with 5 entries, position 0 shows entry 4 and position 4 shows entry 0.
     */
    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        // Newest entries are shown first
        int index = (this.history.length() - 1) - i;
        HistoryViewHolder historyViewHolder;
        View row;
        // A row is inflated and its views are cached in the tag only when no view is offered for
        // reuse; a reused row already carries its holder.
        if (view == null) {
            historyViewHolder = new HistoryViewHolder();
            row = LayoutInflater.from(this.context).inflate(R.layout.history_item, viewGroup, false);
            historyViewHolder.flagView = (ImageView) row.findViewById(R.id.imgFlag);
            historyViewHolder.countryNameView = (TextView) row.findViewById(R.id.txtCountryName);
            historyViewHolder.ipAddressView = (TextView) row.findViewById(R.id.txtIpAddress);
            historyViewHolder.dateTimeView = (TextView) row.findViewById(R.id.txtDateAndTime);
            row.setTag(historyViewHolder);
        } else {
            historyViewHolder = (HistoryViewHolder) view.getTag();
            row = view;
        }
        // A missing key or a non-object entry throws JSONException, which is printed. The row is
        // still returned, keeping any fields set before the failure or left over from a recycled
        // row.
        try {
            historyViewHolder.countryNameView.setText(this.history.getJSONObject(index).getString("countryName"));
            AppUtils.loadCountryFlag(this.context, this.history.getJSONObject(index).getString("countryCode"), historyViewHolder.flagView);
            historyViewHolder.ipAddressView.setText(this.history.getJSONObject(index).getString("ipAddress"));
            long connectedTime = this.history.getJSONObject(index).getLong("connectedTime");
            long disconnectedTime = this.history.getJSONObject(index).getLong("disconnectedTime");
            // A zero disconnectedTime hides the time range. Otherwise the range is shown as
            // "start to end" in the format above.
            if (disconnectedTime == 0) {
                historyViewHolder.dateTimeView.setVisibility(View.GONE);
            } else {
                Calendar connectedCalendar = Calendar.getInstance();
                connectedCalendar.setTimeInMillis(connectedTime);
                Calendar disconnectedCalendar = Calendar.getInstance();
                disconnectedCalendar.setTimeInMillis(disconnectedTime);
                String start = this.dateFormat.format(connectedCalendar.getTime());
                String end = this.dateFormat.format(disconnectedCalendar.getTime());
                historyViewHolder.dateTimeView.setText(start + " to " + end);
                // VISIBLE is set explicitly because a recycled row may have been hidden earlier by
                // an entry with a zero disconnectedTime.
                historyViewHolder.dateTimeView.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return row;
    }

    /**
     * Caches the four row views as the row's tag, so findViewById runs only when a row is
     * inflated.
     */
    final class HistoryViewHolder {
        ImageView flagView;
        TextView countryNameView;
        TextView ipAddressView;
        TextView dateTimeView;
    }
}
