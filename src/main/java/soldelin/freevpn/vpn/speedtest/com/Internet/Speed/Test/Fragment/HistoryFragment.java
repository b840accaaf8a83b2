/*
 * Lists SummaryDbHelper's saved reports in a RecyclerView through SummaryReportAdapter. The
 * adapter gets the fragment's own records list, which reload clears and refills in place before
 * notifying, so the adapter and the list stay the same object. Loading happens when the view is
 * built and again each time the pager marks the tab visible.
 */
package soldelin.freevpn.vpn.speedtest.com.Internet.Speed.Test.Fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import soldelin.freevpn.vpn.R;
import soldelin.freevpn.vpn.speedtest.com.Internet.Speed.Test.Utils.SummaryDbHelper;
import soldelin.freevpn.vpn.speedtest.com.Internet.Speed.Test.adapter.SummaryReportAdapter;
import soldelin.freevpn.vpn.speedtest.com.Internet.Speed.Test.model.SummaryRecord;

import java.util.ArrayList;

/**
 * The History tab: the saved speed tests, newest first, read again each time the tab is shown.
 */
public class HistoryFragment extends Fragment {

    private Activity activity;
    /**
     * Final and reused so the adapter keeps seeing the same list across reloads; swapping in a new
     * list would leave the adapter on stale rows.
     */
    private final ArrayList<SummaryRecord> records = new ArrayList<>();
    private SummaryReportAdapter adapter;

    public HistoryFragment() {
    }

    public HistoryFragment(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Takes the context it is attached to, which also covers a fragment rebuilt by the system
        // through the empty constructor.
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView view = (RecyclerView) inflater.inflate(R.layout.fragment_history, container, false);
        view.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new SummaryReportAdapter(activity, records);
        view.setAdapter(adapter);
        reload();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager can call this before onCreateView, while adapter is still null; the first load
        // in onCreateView covers that case.
        if (isVisibleToUser && adapter != null) reload();
    }

    private void reload() {
        // Clearing first makes a reload replace the rows instead of appending duplicates.
        records.clear();
        records.addAll(new SummaryDbHelper(activity).getSummaryReports());
        adapter.notifyDataSetChanged();
    }
}
