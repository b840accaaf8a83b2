/*
 * Robolectric tests that drive the main VPN screen: start-up and its daily config fetch, an
 * offline start, connecting and disconnecting, the trip to the server list and back, ad placement,
 * the share, rate and menu buttons, error toasts, back-press dialogs and update prompts. Static
 * helpers start a screen, run queued main-looper work, read text views and confirm the disconnect
 * dialog. Tests follow each action with an idle or a `Wait.until` before they assert anything. The
 * app and the tests share state through SharedPrefs keys and the `PreferenceUtils` history. Tests
 * seed these before building an activity and inspect them afterwards, and some tests reset static
 * fields they changed before they end.
 */
package soldelin.freevpn.vpn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.anchorfree.hydrasdk.api.ApiRequest;
import com.anchorfree.hydrasdk.d_2;
import com.anchorfree.hydrasdk.exception.ErrorCodeException;
import com.anchorfree.hydrasdk.exception.HttpResponseException;
import com.anchorfree.hydrasdk.exception.RequestException;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Map;

import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import org.gs.customlist.module.classess.AppConfig;
import org.gs.customlist.module.classess.SharedPrefs;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import soldelin.freevpn.vpn.R;
import soldelin.freevpn.vpn.speedtest.com.Internet.Speed.Test.Activity.MainActivity;
import soldelin.freevpn.vpn.utility.PreferenceUtils;
import testsupport.AppTestBase;
import testsupport.Wait;

public class MainScreenTest extends AppTestBase {

    /**
     * Runs the main-looper tasks that are due now, so posted UI work such as dialogs, toasts and
     * click results takes effect before the next assertion.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Main, logged in, with today's ad config already fetched so the settings a test stores stay. */
    static VPN_Main_Screen start() {
        // The date stamp must be written before `setup()` runs `onCreate`. That way the screen
        // finds today's fetch already recorded and leaves prefs that a test seeded earlier
        // untouched.
        SharedPrefs.setPrefString(RuntimeEnvironment.getApplication(), AppConfig.isDateChange,
                new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        VPN_Main_Screen main = Robolectric.buildActivity(VPN_Main_Screen.class).setup().get();
        // Returns only once `d_2::a` yields true, the same condition `startLogsIn` checks, so
        // callers click on a screen that has finished that step.
        Wait.until(d_2::a);
        return main;
    }

    static String text(Activity activity, int id) {
        // Unchecked cast: `id` must name a TextView in the activity's current layout, or this
        // throws.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void connect(VPN_Main_Screen main) {
        // The connect runs asynchronously. Completion is detected by the history gaining an entry,
        // so callers can read entry 0 right away. This relies on the history being empty
        // beforehand, since an existing entry would end the wait at once.
        main.findViewById(R.id.connectionBtnLayout).performClick();
        Wait.until(() -> PreferenceUtils.getHistory(main).length() > 0);
    }

    static void confirmDisconnect() {
        // Assumes the newest dialog is the disconnect confirmation. The idle lets the disconnect
        // and the button-text update run before the caller asserts.
        ShadowDialog.getLatestDialog().findViewById(R.id.disconnect).performClick();
        idle();
    }

    @Test
    public void startLogsInAndFetchesTheDailyAdConfig() {
        // Built directly rather than through `start()`, so no date stamp exists and the screen
        // performs its daily config fetch.
        VPN_Main_Screen main = Robolectric.buildActivity(VPN_Main_Screen.class).setup().get();
        Wait.until(d_2::a);
        assertEquals("Connect to VPN Server", text(main, R.id.connectionBtnText));
        // The config host can't be reached from here, so the fetch stores the defaults.
        Wait.until(() -> SharedPrefs.getPrefString(main, AppConfig.updateMessage) != null);
        // An `activeId` of 2 is the value the fetch stores here. The ad test seeds 1 itself and
        // relies on `start()` to keep it.
        assertEquals(2, SharedPrefs.getPrefInt(main, AppConfig.activeId, 0));
    }

    @Test
    public void offlineStartShowsTheNoInternetDialogAndDoesNotLogIn() {
        // Clearing the active network before the activity is built makes the connectivity check in
        // `onCreate` see no connection.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(VPN_Main_Screen.class).setup();
        idle();
        // A visible `enable` button on the newest dialog identifies the no-internet dialog.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.enable).isShown());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        assertFalse(d_2.a());
    }

    @Test
    public void quickConnectUsesTheBusiestCountryAndDisconnectStampsItsHistoryEntry() throws Exception {
        // No country is chosen, so the connect below takes the quick-connect path, which the
        // assertions show lands on "us".
        VPN_Main_Screen main = start();
        connect(main);
        assertTrue(d_2.c());
        assertEquals("Disconnect from VPN Server", text(main, R.id.connectionBtnText));
        JSONObject entry = PreferenceUtils.getHistory(main).getJSONObject(0);
        assertEquals("us", entry.getString("countryCode"));
        assertEquals("United States", entry.getString("countryName"));
        // Only a prefix is checked, so the stored address may carry more characters after it.
        assertTrue(entry.getString("ipAddress").startsWith("203.0.113.1"));
        // A `disconnectedTime` of 0 marks an entry whose session is still open.
        assertEquals(0, entry.getLong("disconnectedTime"));

        // The same button, clicked while connected, opens the disconnect confirmation rather than
        // connecting again.
        main.findViewById(R.id.connectionBtnLayout).performClick();
        confirmDisconnect();
        assertFalse(d_2.c());
        assertEquals("Connect to VPN Server", text(main, R.id.connectionBtnText));
        // Entry 0 is read again after the disconnect. Its `disconnectedTime` is now stamped with a
        // value no earlier than `connectedTime`.
        entry = PreferenceUtils.getHistory(main).getJSONObject(0);
        assertTrue(entry.getLong("disconnectedTime") >= entry.getLong("connectedTime"));
    }

    @Test
    public void countriesOpenTheServerListWhoseChoiceMainConnectsTo() throws Exception {
        VPN_Main_Screen main = start();
        main.findViewById(R.id.countries).performClick();
        // `getNextStartedActivityForResult` consumes the recorded start, so the later null result
        // means the second click started nothing new.
        Intent list = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(VPN_Servers_ListActivity.class.getName(), list.getComponent().getClassName());

        // Delivers the list screen's result with country "de" back through the request the screen
        // made. Receiving it is enough to start a connect to that country.
        shadowOf(main).receiveResult(list, Activity.RESULT_OK, new Intent().putExtra("country", "de"));
        Wait.until(d_2::c);
        // Waits for the history entry separately, because the entry is written after the connected
        // state shows.
        Wait.until(() -> PreferenceUtils.getHistory(main).length() > 0);
        assertEquals("de", PreferenceUtils.getHistory(main).getJSONObject(0).getString("countryCode"));

        // While connected, tapping countries starts nothing and raises the disconnect dialog
        // instead. Only after confirming does the list screen start.
        main.findViewById(R.id.countries).performClick();
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        confirmDisconnect();
        assertFalse(d_2.c());
        assertEquals(VPN_Servers_ListActivity.class.getName(),
                shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void adsFollowTheStoredConfigAfterConnectAndOnEachScreen() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Ad prefs are seeded before `start()` so `onCreate` reads them. The date stamp `start()`
        // writes stops the daily fetch from replacing them, for example keeping `activeId` at 1
        // rather than the fetched 2.
        SharedPrefs.setPrefInt(app, AppConfig.activeId, 1);
        SharedPrefs.setPrefInt(app, AppConfig.randomNo, 1);
        SharedPrefs.setPrefString(app, AppConfig.googleAd, "admob-interstitial");
        SharedPrefs.setPrefString(app, AppConfig.googleAdmobAppId, "admob-app");
        SharedPrefs.setPrefString(app, AppConfig.googleAdmobNativeAdId, "admob-native");
        SharedPrefs.setPrefString(app, AppConfig.googleBanner, "admob-banner");
        VPN_Main_Screen main = start();
        ViewGroup nativeAd = main.findViewById(R.id.native_ad_container);
        // The native ad is inflated into the container during start-up, as its first child.
        assertTrue(nativeAd.getChildAt(0) instanceof com.google.android.gms.ads.formats.UnifiedNativeAdView);

        // Advances the looper clock two seconds so work scheduled within that window runs before
        // the connect.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        connect(main);
        // After connecting, the newest dialog is a showing `AlertDialog`. It is dismissed so the
        // rest of the test is not blocked by it.
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing() && ad instanceof android.app.AlertDialog);
        ad.dismiss();
        idle();
        // These are static fields that persist across tests in the same JVM. They are reset here
        // so later tests start without a shown or loaded ad.
        assertTrue(AppConfig.isInitialized);
        AppConfig.isInitialized = false;
        org.gs.customlist.module.ads.AdManager.getInstance().interstitialAd = null;

        // A second screen built on its own reads the same stored config and puts a banner `AdView`
        // first in its container.
        VPN_History_Activity history = Robolectric.buildActivity(VPN_History_Activity.class).setup().get();
        idle();
        ViewGroup banner = history.findViewById(R.id.banner_container);
        assertTrue(banner.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
    }

    /**
     * Depth-first search that returns the first ListView in the tree, or null if there is none. It
     * is used to reach the popup menu's list without knowing its layout.
     */
    static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) return list;
            }
        }
        return null;
    }

    @Test
    public void buttonsAndMenuShareRateAndOpenTheirScreens() {
        VPN_Main_Screen main = start();
        main.findViewById(R.id.share).performClick();
        // The share button starts a chooser. The SEND intent being tested is the one carried in
        // its `EXTRA_INTENT`.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=soldelin.freevpn.vpn"));

        main.findViewById(R.id.rate).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=soldelin.freevpn.vpn",
                shadowOf(main).getNextStartedActivity().getDataString());

        main.findViewById(R.id.speedometer).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.findViewById(R.id.menu).performClick();
        // The menu opens as a popup window, reached through the application shadow rather than the
        // activity.
        ListView menu = findList(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        assertEquals(3, menu.getCount());
        // Position 1 of the three items is the history entry. `performItemClick` needs the row
        // view, its position and its id.
        menu.performItemClick(menu.getChildAt(1), 1, menu.getItemIdAtPosition(1));
        // The item click posts its work, so the started activity is recorded only after idling.
        idle();
        assertEquals(VPN_History_Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    static String messageFor(VPN_Main_Screen main, Throwable error) {
        // Clears earlier toasts first, so a null result means `handleError` showed no toast for
        // this error rather than returning a stale one.
        ShadowToast.reset();
        main.handleError(error);
        return ShadowToast.getTextOfLatestToast();
    }

    static HttpResponseException httpError(int code) {
        // Builds a minimal OkHttp response in which only the status code varies between calls. The
        // request, protocol and message are fields the builder requires.
        Response response = new Response.Builder().request(new Request.Builder().url("http://127.0.0.1/").build())
                .protocol(Protocol.HTTP_1_1).code(code).message("status").build();
        return new HttpResponseException(new ApiRequest("user/countries", Map.of()), response);
    }

    @Test
    public void errorsAreToastedByType() {
        VPN_Main_Screen main = start();
        String noInternet = main.getString(R.string.no_internet);
        String wrong = main.getString(R.string.went_wrong);
        // An IOException wrapped this way maps to the no-internet text, while each other wrapped
        // error maps to the generic text.
        assertEquals(noInternet, messageFor(main, new com.anchorfree.hydrasdk.b.g(new java.io.IOException())));
        assertEquals(wrong, messageFor(main, new ErrorCodeException(191, "vpn")));
        assertEquals(wrong, messageFor(main, new com.anchorfree.hydrasdk.b.d_2("tunnel")));
        RequestException traffic = new RequestException(new ApiRequest("user/credentials", Map.of()), "TRAFFIC_EXCEED", "");
        assertEquals(wrong, messageFor(main, new com.anchorfree.hydrasdk.b.f(traffic)));
        // Wrapping a `b.g` that holds a null cause gives the generic text, not the no-internet
        // one, so the IOException cause decides that mapping.
        assertEquals(wrong, messageFor(main, new com.anchorfree.hydrasdk.b.f(new com.anchorfree.hydrasdk.b.g(null))));
        // HTTP errors toast by status code: 401 shows the generic text, while 404 shows nothing.
        assertEquals(wrong, messageFor(main, httpError(401)));
        assertNull(messageFor(main, httpError(404)));
        // The same traffic `RequestException`, passed bare instead of wrapped in `b.f`, produces
        // no toast.
        assertNull(messageFor(main, traffic));
    }

    static boolean goesHome(Intent intent) {
        // Null-safe, because `getNextStartedActivity` returns null when nothing was started.
        return intent != null && intent.hasCategory(Intent.CATEGORY_HOME);
    }

    @Test
    public void backPressShowsTheExitDialogTheRateDialogOrGoesHome() {
        VPN_Main_Screen main = start();
        // With no ad prefs set, the first back press shows the rate-me dialog. Its title is read
        // from the appcompat alert title view.
        main.onBackPressed();
        assertEquals(main.getString(R.string.rate_me_title),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());

        // Once `customAdIsShow` is true, back press skips the dialogs and starts the home screen.
        SharedPrefs.setPrefBoolean(main, AppConfig.customAdIsShow, true);
        main.onBackPressed();
        assertTrue(goesHome(shadowOf(main).getNextStartedActivity()));

        // The exit dialog needs the flag, a link and a preloaded bitmap all in place before the
        // back press.
        SharedPrefs.setPrefBoolean(main, AppConfig.isExitAdShow, true);
        SharedPrefs.setPrefString(main, AppConfig.exitAdLink, "https://play.google.com/store/apps/details?id=org.example.promoted");
        org.gs.customlist.module.ads.BitmapPreloader.preloadedBitmap =
                android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888);
        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // Showing the exit dialog clears `customAdIsShow`, so the next back press would not go
        // straight home.
        assertFalse(SharedPrefs.getPrefBoolean(main, AppConfig.customAdIsShow));
        // The dialog's rate button both dismisses the dialog and opens the stored exit-ad link.
        exit.findViewById(org.gs.customlist.R.id.btnRateUs).performClick();
        assertFalse(exit.isShowing());
        assertEquals("https://play.google.com/store/apps/details?id=org.example.promoted",
                shadowOf(main).getNextStartedActivity().getDataString());

        // The flag is set again because the previous dialog cleared it. The exit button of the new
        // dialog then finishes the activity.
        SharedPrefs.setPrefBoolean(main, AppConfig.customAdIsShow, true);
        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(org.gs.customlist.R.id.btnExit).performClick();
        assertTrue(main.isFinishing());

        // With no network, back press goes home even though the exit-ad prefs are still set.
        shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        main.onBackPressed();
        assertTrue(goesHome(shadowOf(main).getNextStartedActivity()));
        // Resets the static bitmap so it doesn't leak into later tests.
        org.gs.customlist.module.ads.BitmapPreloader.preloadedBitmap = null;
    }

    static android.app.AlertDialog updateOffer() {
        // Four seconds of looper time let the delayed update check run. The helper returns the
        // newest dialog only if it is a showing `AlertDialog`, and null otherwise.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof android.app.AlertDialog && dialog.isShowing() ? (android.app.AlertDialog) dialog : null;
    }

    @Test
    public void aNewerVersionIsOfferedOnceOrForcedEveryTime() {
        // Both prefs are stored before `start()`, so the update check in the new screen sees them.
        SharedPrefs.setPrefInt(RuntimeEnvironment.getApplication(), AppConfig.newVersionCode, 2);
        SharedPrefs.setPrefBoolean(RuntimeEnvironment.getApplication(), AppConfig.isUpdate, true);
        VPN_Main_Screen main = start();
        android.app.AlertDialog optional = updateOffer();
        // The optional offer has a visible negative button, and showing it clears `isUpdate`, so
        // the next screen won't offer it again.
        assertTrue(optional.getButton(Dialog.BUTTON_NEGATIVE).isShown());
        assertFalse(SharedPrefs.getPrefBoolean(main, AppConfig.isUpdate));
        optional.dismiss();

        // With `isForcefully` set, the offer has no negative button, and every new screen offers
        // it again.
        SharedPrefs.setPrefBoolean(main, AppConfig.isForcefully, true);
        Robolectric.buildActivity(VPN_Main_Screen.class).setup();
        android.app.AlertDialog forced = updateOffer();
        assertFalse(forced.getButton(Dialog.BUTTON_NEGATIVE).isShown());
        VPN_Main_Screen again = Robolectric.buildActivity(VPN_Main_Screen.class).setup().get();
        forced = updateOffer();
        // Accepting the forced update opens the store page for the app's own package and finishes
        // the screen.
        forced.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("https://play.google.com/store/apps/details?id=soldelin.freevpn.vpn",
                shadowOf(again).getNextStartedActivity().getDataString());
        assertTrue(again.isFinishing());
    }
}
