/*
 * Service that shows a promotion notification for a target app whose package, name and description
 * are read from preferences. On each start, if an icon link came in the intent's "action" extra
 * and the target has no launch intent on the device, an AsyncTask downloads the icon. On success
 * showNotification builds the notification on the main thread; tapping it opens the target's store
 * listing. The large layout with a banner is attached only when BitmapPreloader holds a bitmap.
 */
package org.gs.customlist.module.apimaster;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.gs.customlist.module.ads.BitmapPreloader;
import org.gs.customlist.module.classess.AppConfig;
import org.gs.customlist.module.classess.SharedPrefs;

public class CustomNotification extends Service {

    /**
     * Set by onStartCommand and read later by the image task, so they hold the values from the
     * most recent start.
     */
    String targetPackage = null;
    String title = null;
    String artist = null;
    private RemoteViews smallView;
    private RemoteViews bigView;

    /**
     * Blocking network fetch, so it must run off the main thread. It returns null on an IO error,
     * and also when the stream does not decode as an image.
     */
    public static Bitmap fetchBitmap(String link) {
        Bitmap thumbnail = null;
        try {
            URL imageUrl = new URL(link);
            HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream input = conn.getInputStream();
            thumbnail = BitmapFactory.decodeStream(input);
            input.close();
            conn.disconnect();
            return thumbnail;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @SuppressLint("NewApi")
    public final void showNotification(String appName, String description, String targetPackageName, Bitmap icon) {
        // Despite its name, the variable holds the store listing URL for the target package, which
        // the intent opens with ACTION_VIEW.
        String packageName = "https://play.google.com/store/apps/details?id=" + targetPackageName;
        Intent notificationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(packageName));
        smallView = new RemoteViews(getPackageName(), org.gs.customlist.R.layout.notification_music_bar);
        bigView = new RemoteViews(getPackageName(), org.gs.customlist.R.layout.notification_music_bar_big);
        PendingIntent launchIntent = PendingIntent.getActivity(getApplicationContext(), 100, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The click target on the large view is set only when there is a banner, matching the
        // later check that attaches the large view.
        if (BitmapPreloader.preloadedBitmap != null) {
            bigView.setOnClickPendingIntent(org.gs.customlist.R.id.layout_notification, launchIntent);
        }

        smallView.setOnClickPendingIntent(org.gs.customlist.R.id.layout_notification, launchIntent);
        smallView.setImageViewBitmap(org.gs.customlist.R.id.appicon, icon);

        if (BitmapPreloader.preloadedBitmap != null) {
            bigView.setImageViewBitmap(org.gs.customlist.R.id.adbanner, BitmapPreloader.preloadedBitmap);
        }

        smallView.setTextViewText(org.gs.customlist.R.id.appname, appName);
        smallView.setTextViewText(org.gs.customlist.R.id.status_bar_artist_name, description);

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(getApplicationContext());
        Notification notification = null;

        // On Android O and later a channel id is required; the same id is used in onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = new Notification.Builder(getApplicationContext(), "com.filemanager.globalFileexplorer.ANDROID").build();
        } else {
            notification = new Notification.Builder(getApplicationContext()).build();
        }

        notification.contentView = smallView;
        if (BitmapPreloader.preloadedBitmap != null) {
            notification.bigContentView = bigView;
        }
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.icon = org.gs.customlist.R.drawable.ic_add_alert_;
        notification.defaults = 0;
        notification.defaults |= 4;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        // The fixed id 1000 makes each new notification replace the one before it.
        notificationManager.notify(1000, notification);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // On O and later the service enters the foreground with an empty notification and leaves
        // it straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            String CHANNEL_ID = "com.filemanager.globalFileexplorer.ANDROID";
            Notification notification =
                    new NotificationCompat.Builder(this, CHANNEL_ID)
                            .setContentTitle("")
                            .setContentText("")
                            .build();

            startForeground(1, notification);
            stopForeground(1);


        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        targetPackage = SharedPrefs.getPrefString(getApplicationContext(), AppConfig.notificationAppPackageName);
        title = SharedPrefs.getPrefString(getApplicationContext(), AppConfig.notificationAppName);
        artist = SharedPrefs.getPrefString(getApplicationContext(), AppConfig.notificationAppDesc);
        try {
            String appIcon = intent.getStringExtra("action");

            boolean isInstalled = false;

            // A package with no launchable activity counts as not installed here. A null target
            // package throws, which the catch turns into the same return value.
            if (getApplicationContext().getPackageManager().getLaunchIntentForPackage(targetPackage) != null) {
                isInstalled = true;
            }

            // No download is started without a link, or when the target can already be launched.
            if (appIcon != null && appIcon.length() > 0 && !isInstalled) {
                NotificationImageTask notificationImageTask = new NotificationImageTask();
                notificationImageTask.execute(new String[]{appIcon});
            }

            // START_NOT_STICKY means the service is not recreated after being killed unless it is
            // started again.
            return START_NOT_STICKY;
        } catch (Exception ex) {

        }
        return START_NOT_STICKY;
    }

    /**
     * An inner class, so onPostExecute can call showNotification with the service's fields.
     */
    public final class NotificationImageTask extends AsyncTask {

        @Override
        protected final Object doInBackground(Object[] objects) {
            String logoThumbnail = ((String[]) objects)[0];
            return fetchBitmap(logoThumbnail);
        }

        @Override
        protected final void onPostExecute(Object bitmap) {
            Bitmap result = (Bitmap) bitmap;
            super.onPostExecute(result);
            // A failed download shows no notification.
            if (result != null) {
                try {
                    showNotification(title, artist, targetPackage, result);

                } catch (Exception ex) {

                }
            }
        }
    }
}
