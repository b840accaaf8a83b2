/*
 * Robolectric tests for the server list, history and privacy-policy screens. The server-list tests
 * first call `logIn`, which starts `d_2.a` with an anonymous `f` and waits for `d_2::a`. The retry
 * test skips that step and expects the load to fail. Tests read the list activity's `countries`
 * field and its bound RecyclerView rows, and wait until rows exist before reading them. The
 * history test seeds JSON entries through `PreferenceUtils` before building its activity, so
 * `onCreate` loads them.
 */
package soldelin.freevpn.vpn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.anchorfree.hydrasdk.api.ApiRequest;
import com.anchorfree.hydrasdk.api.a_2;
import com.anchorfree.hydrasdk.d_2;
import com.anchorfree.hydrasdk.exception.ApiException;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import soldelin.freevpn.vpn.R;
import soldelin.freevpn.vpn.utility.PreferenceUtils;
import testsupport.AppTestBase;
import testsupport.Wait;

public class OtherScreensTest extends AppTestBase {

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void logIn() {
        // The callbacks do nothing; only the wait on `d_2::a` below matters to the tests.
        d_2.a(new com.anchorfree.hydrasdk.api.f("anonymous"), new a_2() {
            @Override
            public void a(ApiRequest request, Object result) {
            }

            @Override
            public void a(ApiException error) {
            }
        });
        Wait.until(d_2::a);
    }

    static String rowText(RecyclerView list, int position, int id) {
        // `findViewHolderForAdapterPosition` returns null for rows not yet laid out, so `position`
        // must already be bound or this throws.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void serverListShowsTheFastestRowThenSortedCountriesAndReturnsTheTappedOne() {
        logIn();
        VPN_Servers_ListActivity servers = Robolectric.buildActivity(VPN_Servers_ListActivity.class).setup().get();
        // Four countries give five adapter rows: the fastest-server row at 0, then the countries
        // sorted so that Germany is 1 and United States is 4.
        Wait.until(() -> servers.countries.size() == 4);
        // The list is found from a row's text view two parents up, so this needs at least one row
        // bound.
        RecyclerView list = (RecyclerView) servers.findViewById(R.id.txtCountryName).getParent().getParent();
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("Select the fastest server", rowText(list, 0, R.id.txtCountryName));
        assertEquals("Germany", rowText(list, 1, R.id.txtCountryName));
        assertEquals("United States", rowText(list, 4, R.id.txtCountryName));

        // The refresh view animates while reloading. Once the animation is cleared, the reload is
        // done, and the count staying 4 shows rows are replaced, not appended.
        servers.findViewById(R.id.refresh).performClick();
        Wait.until(() -> servers.findViewById(R.id.refresh).getAnimation() == null);
        assertEquals(4, servers.countries.size());

        // Tapping row 1 finishes with `RESULT_OK` and that row's country code as the "country"
        // extra, the result the main screen consumes.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(servers.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(servers).getResultCode());
        assertEquals("de", shadowOf(servers).getResultIntent().getStringExtra("country"));
    }

    @Test
    public void serverListTurnedToLandscapeStillListsAndReturnsTheTappedCountry() {
        logIn();
        ActivityController<VPN_Servers_ListActivity> controller = Robolectric.buildActivity(VPN_Servers_ListActivity.class).setup();
        Wait.until(() -> controller.get().countries.size() == 4);
        // Copies the current configuration and changes only the orientation. The activity is then
        // read from the controller again after `configurationChange`.
        Configuration landscape = new Configuration(controller.get().getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        VPN_Servers_ListActivity servers = controller.configurationChange(landscape).visible().get();
        Wait.until(() -> servers.countries.size() == 4 && servers.findViewById(R.id.txtCountryName) != null);
        RecyclerView list = (RecyclerView) servers.findViewById(R.id.txtCountryName).getParent().getParent();
        // Waits for the rebuilt adapter and for row 4 to be laid out, since `rowText` needs a
        // bound holder.
        Wait.until(() -> list.getAdapter().getItemCount() == 5 && list.findViewHolderForAdapterPosition(4) != null);
        assertEquals("Select the fastest server", rowText(list, 0, R.id.txtCountryName));
        assertEquals("United States", rowText(list, 4, R.id.txtCountryName));
        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertTrue(servers.isFinishing());
        assertEquals("us", shadowOf(servers).getResultIntent().getStringExtra("country"));
    }

    @Test
    public void serverListRetriesThenToastsTheFailure() {
        // Without logging in first, the load fails. After its retries, the screen toasts the
        // failure, leaves `countries` empty and clears the refresh animation.
        VPN_Servers_ListActivity servers = Robolectric.buildActivity(VPN_Servers_ListActivity.class).setup().get();
        Wait.until(() -> "Failed to load servers".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(servers.countries.isEmpty());
        assertNull(servers.findViewById(R.id.refresh).getAnimation());
    }

    @Test
    public void serverListWhileConnectedDisconnectsFirst() {
        logIn();
        // A one-element array lets the anonymous callback store a value the `Wait` lambda can
        // read, because captured locals must be effectively final.
        Object[] connected = {null};
        d_2.a("gb", new com.anchorfree.hydrasdk.a.b_2() {
            @Override
            public void a(Object credentials) {
                connected[0] = credentials;
            }

            @Override
            public void a(com.anchorfree.hydrasdk.exception.HydraException error) {
            }
        });
        Wait.until(() -> connected[0] != null);
        VPN_Servers_ListActivity servers = Robolectric.buildActivity(VPN_Servers_ListActivity.class).setup().get();
        idle();
        // Opened while connected, the screen loads nothing and shows the disconnect dialog.
        // Confirming it disconnects, and then the list loads.
        assertTrue(servers.countries.isEmpty());
        ShadowDialog.getLatestDialog().findViewById(R.id.disconnect).performClick();
        assertTrue(!d_2.c());
        Wait.until(() -> servers.countries.size() == 4);
    }

    /**
     * Builds one history entry with the fields the main screen's history records, reusing the
     * country code as `connectionId`.
     */
    static JSONObject entry(String code, String name, long connected, long disconnected) throws Exception {
        return new JSONObject().put("connectionId", code).put("countryName", name).put("countryCode", code)
                .put("ipAddress", "203.0.113.9").put("connectedTime", connected).put("disconnectedTime", disconnected);
    }

    @Test
    public void historyListsNewestFirstAndClearsAfterConfirming() throws Exception {
        // Germany is stored first, with a closed session. United States is stored second, with
        // `disconnectedTime` 0, so showing newest first puts United States at row 0.
        PreferenceUtils.saveHistory(RuntimeEnvironment.getApplication(), new JSONArray()
                .put(entry("de", "Germany", 1_000_000_000_000L, 1_000_000_060_000L))
                .put(entry("us", "United States", 1_000_000_100_000L, 0)));
        VPN_History_Activity history = Robolectric.buildActivity(VPN_History_Activity.class).setup().get();
        ListView list = history.findViewById(R.id.historyList);
        View newest = list.getAdapter().getView(0, null, list);
        View older = list.getAdapter().getView(1, null, list);
        assertEquals("United States", ((TextView) newest.findViewById(R.id.txtCountryName)).getText().toString());
        // An entry still open (`disconnectedTime` 0) hides its date-and-time view.
        assertEquals(View.GONE, newest.findViewById(R.id.txtDateAndTime).getVisibility());
        assertEquals("Germany", ((TextView) older.findViewById(R.id.txtCountryName)).getText().toString());
        // A closed entry shows a formatted time whose year follows a slash.
        assertTrue(((TextView) older.findViewById(R.id.txtDateAndTime)).getText().toString().contains("/2001 "));

        history.findViewById(R.id.clear).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, PreferenceUtils.getHistory(history).length());
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, history.findViewById(R.id.txtNoData).getVisibility());
        assertEquals("Clear History", ShadowToast.getTextOfLatestToast());

        // A screen built over an already-empty history hides the clear button and shows the
        // no-data text from the start.
        VPN_History_Activity empty = Robolectric.buildActivity(VPN_History_Activity.class).setup().get();
        assertEquals(View.GONE, empty.findViewById(R.id.clear).getVisibility());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.txtNoData).getVisibility());
    }

    @Test
    public void privacyPolicyOpensAndItsBackButtonCloses() {
        ActivityController<VPN_Privacy_Policy_Activity> controller = Robolectric.buildActivity(VPN_Privacy_Policy_Activity.class).setup();
        VPN_Privacy_Policy_Activity policy = controller.get();
        assertTrue(policy.findViewById(R.id.webview).isShown());
        policy.findViewById(R.id.back_iv).performClick();
        assertTrue(policy.isFinishing());
    }
}
