/*
 * Decodes a Base64 image string saved in shared preferences into a Bitmap on a background thread
 * and publishes it through a static field that other code reads. When the saved target app is
 * marked installed, the stored string is cleared and the field is nulled instead. Decoding happens
 * only after the download-complete flag is set, and any exception leaves the field null.
 */
package org.gs.customlist.module.ads;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;

import org.gs.customlist.module.classess.AppConfig;
import org.gs.customlist.module.classess.SharedPrefs;

public final class BitmapPreloader extends AsyncTask {

    /**
     * Static, so it is shared across the process; the notification code checks it to decide
     * whether the large layout and its banner image are attached.
     */
    public static Bitmap preloadedBitmap = null;
    Activity activity;

    public BitmapPreloader(Activity mActivity) {
        activity = mActivity;
    }

    private Bitmap preloadBitmap() {

        try {
            if (SharedPrefs.getPrefBoolean(activity, AppConfig.appInstalled)) {

                // Once the target app is installed, clearing the stored string stops later runs
                // from decoding it again.
                SharedPrefs.setPrefString(activity, AppConfig.saveImage, null);
                preloadedBitmap = null;

            } else {

                // Without a completed download the field is left as it was, not reset.
                if (SharedPrefs.getPrefBoolean(activity, AppConfig.isDownloadComplete)) {
                    String strImage = SharedPrefs.getPrefString(activity, AppConfig.saveImage);
                    byte[] imageAsBytes = Base64.decode(strImage, Base64.DEFAULT);
                    preloadedBitmap = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
                }
            }

        } catch (Exception ex) {
            preloadedBitmap = null;
        }

        return preloadedBitmap;
    }

    @Override
    protected final Object doInBackground(Object[] objects) {
        return preloadBitmap();
    }

    @Override
    protected final void onPostExecute(Object bitmap) {
        Bitmap result = (Bitmap) bitmap;
        super.onPostExecute(result);

        try {
            // A decoded bitmap is only logged here; consumers read the static field.
            if (result != null) {
                Log.e("Success Preloard", "");
            }
        } catch (Exception ex) {

        }
    }
}
