/*
 * Robolectric tests for the speed-test section: `MainActivity` with its three-tab ViewPager, a
 * test run against a host read from SharedPreferences, results saved through `SummaryDbHelper`,
 * the history adapter's row formatting, and `NetworkTypeHelper`. Before each test, the shadow
 * ConnectivityManager is set so wifi is connected and mobile is not. `open` stores the host and
 * then builds the activity, so the host must be written before `onCreate`. Runs are asynchronous,
 * so tests wait on the status text or on a tab's view before asserting.
 */
package soldelin.freevpn.vpn.speedtest.com.Internet.Speed.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import soldelin.freevpn.vpn.R;
import soldelin.freevpn.vpn.speedtest.com.Internet.Speed.Test.Activity.MainActivity;
import soldelin.freevpn.vpn.speedtest.com.Internet.Speed.Test.Fragment.HistoryFragment;
import soldelin.freevpn.vpn.speedtest.com.Internet.Speed.Test.Fragment.NetworkFragment;
import soldelin.freevpn.vpn.speedtest.com.Internet.Speed.Test.Fragment.SpeedTestFragment;
import soldelin.freevpn.vpn.speedtest.com.Internet.Speed.Test.Utils.NetworkTypeHelper;
import soldelin.freevpn.vpn.speedtest.com.Internet.Speed.Test.Utils.SummaryDbHelper;
import soldelin.freevpn.vpn.speedtest.com.Internet.Speed.Test.adapter.SectionsPagerAdapter;
import soldelin.freevpn.vpn.speedtest.com.Internet.Speed.Test.adapter.SummaryReportAdapter;
import soldelin.freevpn.vpn.speedtest.com.Internet.Speed.Test.model.SummaryRecord;
import testsupport.AppTestBase;
import testsupport.Wait;

public class SpeedTestSectionTest extends AppTestBase {
    static NetworkInfo info(int type, String name, boolean connected) {
        // The detailed and plain states both follow `connected`, and availability is always true.
        NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        // The type name is written straight into the private `mTypeName` field. It is the value
        // the tests later expect as `networkName` and in `networkTypeTxt`.
        ReflectionHelpers.setField(info, "mTypeName", name);
        return info;
    }

    static void wifi(boolean connected) {
        ShadowConnectivityManager manager = shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class));
        // Both types are registered on each call, and mobile is always disconnected, so only the
        // wifi flag changes what the helper reports.
        manager.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, info(ConnectivityManager.TYPE_MOBILE, "MOBILE", false));
        manager.setNetworkInfo(ConnectivityManager.TYPE_WIFI, info(ConnectivityManager.TYPE_WIFI, "WIFI", connected));
    }

    @Before
    public void onWifi() {
        wifi(true);
    }

    static MainActivity open(String host) {
        // `commit()` writes synchronously, so the host is stored before `setup()` runs `onCreate`.
        RuntimeEnvironment.getApplication().getSharedPreferences("NORTHGHOST_SHAREDPREFS", Context.MODE_PRIVATE)
                .edit().putString("soldelin.freevpn.vpn.STORED_HOST_KEY", host).commit();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aTestAgainstTheServerIsShownSavedAndListedInHistory() {
        // `backend.url()` is the host the run is made against. The status text reaching "done"
        // marks the end of the run.
        MainActivity activity = open(backend.url());
        activity.findViewById(R.id.startTestBtn).performClick();
        Wait.until(() -> text(activity, R.id.statusTxt).equals(activity.getString(R.string.speed_test_done)));

        List<SummaryRecord> saved = new SummaryDbHelper(activity).getSummaryReports();
        assertEquals(1, saved.size());
        SummaryRecord record = saved.get(0);
        // Saved values are formatted as whole milliseconds for ping and one decimal place in Mbps
        // for speeds, e.g. "23 ms" and "12.5 Mbps".
        assertTrue(record.pingSpeed.matches("\\d+ ms"));
        assertTrue(record.downloadSpeed.matches("\\d+\\.\\d Mbps"));
        assertTrue(record.uploadSpeed.matches("\\d+\\.\\d Mbps"));
        assertEquals(record.downloadSpeed, text(activity, R.id.downloadTxt));
        assertEquals("WIFI", record.networkName);

        ((ViewPager) activity.findViewById(R.id.speedTestPager)).setCurrentItem(1);
        Wait.until(() -> activity.findViewById(R.id.netDownloadTxt) != null);
        // The history tab shows value and unit on two lines, e.g. "12.5 Mbps" becomes
        // "12.5\nMbps".
        assertEquals(record.downloadSpeed.replace(" ", "\n"), text(activity, R.id.netDownloadTxt));
        assertTrue(text(activity, R.id.netDateTimeTxt).startsWith("Today\n"));
    }

    @Test
    public void turnedToLandscapeTheTabsStillRunAndSaveATest() {
        // `open` is used here only to store the host. The activity it builds is ignored, and the
        // controller builds a second one that is rotated.
        open(backend.url());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Configuration landscape = new Configuration(controller.get().getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // After the configuration change, the activity is read from the controller again, and
        // every tab is checked on that instance.
        MainActivity activity = controller.configurationChange(landscape).visible().get();
        Wait.until(() -> activity.findViewById(R.id.startTestBtn) != null);
        activity.findViewById(R.id.startTestBtn).performClick();
        Wait.until(() -> text(activity, R.id.statusTxt).equals(activity.getString(R.string.speed_test_done)));
        assertEquals(1, new SummaryDbHelper(activity).getSummaryReports().size());
        ((ViewPager) activity.findViewById(R.id.speedTestPager)).setCurrentItem(1);
        Wait.until(() -> activity.findViewById(R.id.netDownloadTxt) != null);
        assertEquals(text(activity, R.id.downloadTxt).replace(" ", "\n"), text(activity, R.id.netDownloadTxt));
        ((ViewPager) activity.findViewById(R.id.speedTestPager)).setCurrentItem(2);
        Wait.until(() -> activity.findViewById(R.id.networkTypeTxt) != null);
        assertEquals("WIFI", text(activity, R.id.networkTypeTxt));
    }

    @Test
    public void anUnreachableServerShowsTheErrorAndSavesNothing() throws Exception {
        int closedPort;
        // Port 0 makes the OS pick a free port. The socket is closed when the block ends, so
        // nothing listens there when the test connects.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        MainActivity activity = open("http://127.0.0.1:" + closedPort);
        activity.findViewById(R.id.startTestBtn).performClick();
        Wait.until(() -> text(activity, R.id.statusTxt).equals(activity.getString(R.string.speed_test_failed)));
        assertEquals(0, new SummaryDbHelper(activity).getSummaryReports().size());
        // After a failure, the start button is enabled again and no record is saved.
        assertTrue(activity.findViewById(R.id.startTestBtn).isEnabled());
    }

    @Test
    public void eachTabShowsTheFragmentItsTitleNames() {
        MainActivity activity = open(backend.url());
        SectionsPagerAdapter tabs = (SectionsPagerAdapter) ((ViewPager) activity.findViewById(R.id.speedTestPager)).getAdapter();
        // The three tabs are checked by title and fragment type, in the order 0, 1, 2.
        assertEquals(3, tabs.getCount());
        assertEquals("Speed Test", tabs.getPageTitle(0));
        assertTrue(tabs.getItem(0) instanceof SpeedTestFragment);
        assertEquals("History", tabs.getPageTitle(1));
        assertTrue(tabs.getItem(1) instanceof HistoryFragment);
        assertEquals("Network", tabs.getPageTitle(2));
        assertTrue(tabs.getItem(2) instanceof NetworkFragment);
    }

    /**
     * Only the date and network name vary between records; the speeds are fixed so each row's
     * download text can be checked alike.
     */
    static SummaryRecord record(String date, String network) {
        SummaryRecord record = new SummaryRecord();
        record.networkDate = date;
        record.networkName = network;
        record.downloadSpeed = "12.5 Mbps";
        record.uploadSpeed = "3.0 Mbps";
        record.pingSpeed = "23 ms";
        return record;
    }

    @Test
    public void historyRowsNameTheDayAndShowTheNetworkIcon() {
        MainActivity activity = open(backend.url());
        // Dates use the same "MMM dd, yyyy HH:mm" pattern as the fixed third record, "Jan 05, 2020
        // 10:30".
        SimpleDateFormat format = new SimpleDateFormat("MMM dd, yyyy HH:mm");
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        // The four cases are today, yesterday, an older date and an unparseable string, with
        // network names WIFI, MOBILE, lowercase "wifi" and "not".
        ArrayList<SummaryRecord> records = new ArrayList<>(List.of(
                record(format.format(Calendar.getInstance().getTime()), "WIFI"),
                record(format.format(yesterday.getTime()), "MOBILE"),
                record("Jan 05, 2020 10:30", "wifi"),
                record("yesterday-ish", "not")));
        SummaryReportAdapter adapter = new SummaryReportAdapter(activity, records);
        String[] dates = new String[4];
        int[] icons = new int[4];
        for (int i = 0; i < 4; i++) {
            // Each row gets a fresh holder on its own FrameLayout parent with view type 0, then is
            // bound to position `i`.
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
            adapter.onBindViewHolder(holder, i);
            dates[i] = ((TextView) holder.itemView.findViewById(R.id.netDateTimeTxt)).getText().toString();
            // `getCreatedFromResId` gives the drawable resource the ImageView was set from.
            icons[i] = shadowOf(((ImageView) holder.itemView.findViewById(R.id.netNameTxt)).getDrawable()).getCreatedFromResId();
            assertEquals("12.5\nMbps", ((TextView) holder.itemView.findViewById(R.id.netDownloadTxt)).getText().toString());
        }
        // One HH:mm string serves rows 0 and 1, because `yesterday` was derived from the current
        // time by subtracting one day.
        String time = new SimpleDateFormat("HH:mm").format(yesterday.getTime());
        assertEquals("Today\n" + time, dates[0]);
        assertEquals("Yesterday\n" + time, dates[1]);
        // An older date is split into date and time at the space before the hour. The unparseable
        // string becomes "N/A".
        assertEquals("Jan 05, 2020\n10:30", dates[2]);
        assertEquals("N/A", dates[3]);
        assertEquals(R.drawable.ic_wifi_network, icons[0]);
        assertEquals(R.drawable.ic_mobile_network, icons[1]);
        // Lowercase "wifi" still gets the wifi icon. The fourth row's icon is not checked.
        assertEquals(R.drawable.ic_wifi_network, icons[2]);
    }

    @Test
    public void networkTypeIsTheConnectedNetworksOrNot() {
        Context context = RuntimeEnvironment.getApplication();
        // With wifi disconnected and mobile never connected here, the helper reports "not".
        // Connecting wifi makes it report the type name "WIFI".
        wifi(false);
        assertEquals("not", new NetworkTypeHelper(context).getActiveNetworkType());
        wifi(true);
        assertEquals("WIFI", new NetworkTypeHelper(context).getActiveNetworkType());
        MainActivity activity = open(backend.url());
        ((ViewPager) activity.findViewById(R.id.speedTestPager)).setCurrentItem(2);
        Wait.until(() -> activity.findViewById(R.id.networkTypeTxt) != null);
        assertEquals("WIFI", text(activity, R.id.networkTypeTxt));
    }
}
