/*
 * Runs AdConfigLoader, the icon download, the notification service and the install receiver
 * against the test backend from AppTestBase. loader points a new AdConfigLoader at a folder on
 * that backend. A good config is expected to fill many SharedPrefs keys, preload the promotion
 * bitmap and start CustomNotification with the icon URL. A missing config is expected to store
 * defaults. Because the work completes on other threads, each test waits on a value the flow sets,
 * such as the preloaded bitmap or a stored string, before checking the rest.
 */
package org.gs.customlist.module.apimaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import org.gs.customlist.R;
import org.gs.customlist.module.ads.BitmapPreloader;
import org.gs.customlist.module.classess.AppConfig;
import org.gs.customlist.module.classess.SharedPrefs;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import testsupport.AppTestBase;
import testsupport.Wait;

public class AdConfigLoaderTest extends AppTestBase {
    static AdConfigLoader loader(Activity activity, String folder) {
        AdConfigLoader loader = new AdConfigLoader(activity);
        // baseUrl is replaced after construction, so fetchConfig reads from the given folder on
        // the test backend.
        loader.baseUrl = backend.url() + folder;
        return loader;
    }

    @Test
    public void storesTheMatchingEntryDownloadsThePromotionAndStartsTheNotification() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // preloadedBitmap is static, so it is cleared first, or a bitmap left by an earlier test
        // would end the wait at once.
        BitmapPreloader.preloadedBitmap = null;
        loader(activity, "config/").fetchConfig();
        Wait.until(() -> BitmapPreloader.preloadedBitmap != null);

        // These values are what the folder's config is expected to yield, and isDownloadComplete
        // and a non-empty saveImage show the promotion image was saved.
        assertEquals("admob-interstitial", SharedPrefs.getPrefString(activity, AppConfig.googleAd));
        assertEquals(1, SharedPrefs.getPrefInt(activity, AppConfig.activeId, 0));
        assertEquals(2, SharedPrefs.getPrefInt(activity, AppConfig.newVersionCode, 0));
        assertTrue(SharedPrefs.getPrefBoolean(activity, AppConfig.isUpdate));
        assertTrue(SharedPrefs.getPrefBoolean(activity, AppConfig.isExitAdShow));
        assertEquals("Promoted App", SharedPrefs.getPrefString(activity, AppConfig.exitAdTitle));
        assertEquals("org.example.promoted", SharedPrefs.getPrefString(activity, AppConfig.notificationAppPackageName));
        assertTrue(SharedPrefs.getPrefBoolean(activity, AppConfig.isDownloadComplete));
        assertTrue(SharedPrefs.getPrefString(activity, AppConfig.saveImage).length() > 0);

        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals(CustomNotification.class.getName(), started.getComponent().getClassName());
        // The service gets the icon URL in its action extra.
        assertEquals(backend.url() + "config/icon.png", started.getStringExtra("action"));

        // Clearing saveImage lets the wait below see IconDownloadTask store a value again.
        SharedPrefs.setPrefString(activity, AppConfig.saveImage, null);
        new IconDownloadTask(activity, new Handler(Looper.getMainLooper())).execute(backend.url() + "config/icon.png");
        Wait.until(() -> SharedPrefs.getPrefString(activity, AppConfig.saveImage) != null);
    }

    @Test
    public void aFailedDownloadStoresTheDefaults() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // A prior googleAd value is set first, so the test can see the defaults overwrite it with
        // null.
        SharedPrefs.setPrefString(activity, AppConfig.googleAd, "old");
        loader(activity, "missing/").fetchConfig();
        // updateMessage becoming non-null is taken as the sign the defaults were written. The
        // expected defaults are activeId 2, one-time ad showing on and exit ad off.
        Wait.until(() -> SharedPrefs.getPrefString(activity, AppConfig.updateMessage) != null);
        assertNull(SharedPrefs.getPrefString(activity, AppConfig.googleAd));
        assertEquals(2, SharedPrefs.getPrefInt(activity, AppConfig.activeId, 0));
        assertTrue(SharedPrefs.getPrefBoolean(activity, AppConfig.isAdShowOneTime));
        assertFalse(SharedPrefs.getPrefBoolean(activity, AppConfig.isExitAdShow));
    }

    @Test
    public void notificationShowsTheStoredPromotionWithTheDownloadedIcon() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPrefs.setPrefString(app, AppConfig.notificationAppName, "Promoted App");
        SharedPrefs.setPrefString(app, AppConfig.notificationAppDesc, "Try it");
        SharedPrefs.setPrefString(app, AppConfig.notificationAppPackageName, "org.example.promoted");
        // The service is created and started with the icon URL, and the wait polls for
        // notification id 1000.
        Robolectric.buildService(CustomNotification.class,
                new Intent().putExtra("action", backend.url() + "config/icon.png")).create().startCommand(0, 1);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        Wait.until(() -> shadowOf(manager).getNotification(1000) != null);
        Notification notification = shadowOf(manager).getNotification(1000);
        // The notification is expected to use the notification_music_bar layout and the
        // ic_add_alert_ icon.
        assertEquals(R.layout.notification_music_bar, notification.contentView.getLayoutId());
        assertEquals(R.drawable.ic_add_alert_, notification.icon);
    }

    @Test
    public void installReceiverTracksThePromotedPackageAndThisAppsRemoval() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPrefs.setPrefString(app, AppConfig.customPackageName, "org.example.promoted");
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:org.example.other"));
        // Confirms a receiver is registered for package additions.
        assertTrue(shadowOf(app).hasReceiverForIntent(added));
        AppInstallReciever receiver = new AppInstallReciever();
        receiver.onReceive(app, added);
        assertFalse(SharedPrefs.getPrefBoolean(app, AppConfig.appInstalled));
        // The package comparison ignores case: Org.Example.Promoted matches the stored
        // org.example.promoted.
        receiver.onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:Org.Example.Promoted")));
        assertTrue(SharedPrefs.getPrefBoolean(app, AppConfig.appInstalled));
        // Removing the promoted package clears appInstalled.
        receiver.onReceive(app, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:org.example.promoted")));
        assertFalse(SharedPrefs.getPrefBoolean(app, AppConfig.appInstalled));
        receiver.onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:org.example.promoted")));
        // Removing this app itself also clears the flag, which the addition just before had set
        // again.
        receiver.onReceive(app, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + app.getPackageName())));
        assertFalse(SharedPrefs.getPrefBoolean(app, AppConfig.appInstalled));
    }
}
