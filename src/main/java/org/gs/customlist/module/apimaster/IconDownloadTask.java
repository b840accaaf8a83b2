/*
 * Downloads an image from the first URL passed to execute, saves it in preferences as a Base64
 * JPEG string and then sends the handler a message with what 100 and obj "ok". BitmapPreloader
 * later decodes that stored string. A failed download or save clears the isDownloadComplete flag;
 * this task never sets it true.
 */
package org.gs.customlist.module.apimaster;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import org.gs.customlist.module.classess.AppConfig;
import org.gs.customlist.module.classess.SharedPrefs;

public final class IconDownloadTask extends AsyncTask {

    private Activity activity;

    private Handler handler;


    public IconDownloadTask(Activity activity, Handler handler) {

        this.activity = activity;
        this.handler = handler;

    }

    private Bitmap downloadBitmap(String... params) {
        Bitmap bitmap = null;

        try {
            URL url = new URL(params[0]);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            bitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();

        } catch (Exception e) {
            e.printStackTrace();
            // A download error yields a null bitmap, so onPostExecute does nothing.
            SharedPrefs.setPrefBoolean(activity, AppConfig.isDownloadComplete, false);
        }

        return bitmap;
    }

    @Override
    protected final Object doInBackground(Object[] objects) {
        // execute hands over an Object array; copying it into a String array lets downloadBitmap
        // take varargs. A non-String argument throws ArrayStoreException.
        String[] args = Arrays.copyOf(objects, objects.length, String[].class);
        return downloadBitmap(args);
    }

    @Override
    protected final void onPostExecute(Object bitmap) {

        Bitmap result = (Bitmap) bitmap;

        if (result != null) {
            try {

                // Without a handler nothing is saved, even when the image was downloaded.
                if (handler != null) {
                    // The string is stored before the message is sent, so a handler acting on what
                    // 100 can already read it.
                    SharedPrefs.setPrefString(activity, AppConfig.saveImage, bitmaptoString(result));
                    Message completeMessage = new Message();
                    completeMessage.what = 100;
                    completeMessage.obj = "ok";
                    handler.sendMessage(completeMessage);
                }

            } catch (Exception ex) {
                SharedPrefs.setPrefBoolean(activity, AppConfig.isDownloadComplete, false);
            }
        }
    }

    private String bitmaptoString(Bitmap bmp) {
        ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
        // JPEG at quality 100 keeps the most detail but drops any transparency, since JPEG has no
        // alpha channel.
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayBitmapStream);
        byte[] b = byteArrayBitmapStream.toByteArray();
        String bitmapString = Base64.encodeToString(b, Base64.DEFAULT);
        return bitmapString;
    }


}
