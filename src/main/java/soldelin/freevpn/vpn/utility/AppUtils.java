/*
 * Static helpers shared across the app. They load a round country flag image with Glide, show a
 * long toast raised above the bottom edge, check for an active connection, and turn a country code
 * into a display name. The toast and connectivity helpers take no context and use the application
 * context stored by VPN_MyApplication, so that class's onCreate must have run first.
 */
package soldelin.freevpn.vpn.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import soldelin.freevpn.vpn.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.Locale;

public class AppUtils {

    public static void loadCountryFlag(Context context, String countryCode, ImageView imageView) {
        // Circle-cropped, high priority and cached on disk, with the earth icon while it loads
        // and when loading fails
        RequestOptions requestOptions = new RequestOptions()
                .circleCrop()
                .placeholder(R.drawable.earth_icon)
                .error(R.drawable.earth_icon)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);

        RequestManager glide = Glide.with(context);
        // The image address is built from the country code exactly as passed, with no change of
        // case.
        String url = "https://www.countryflags.io/" + countryCode + "/shiny/64.png";

        glide.load(url)
                .apply(requestOptions)
                .into(imageView);
    }

    public static void showToast(String message) {
        Context context = VPN_MyApplication.getAppContext();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        assert windowManager != null;
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        display.getMetrics(displaymetrics);
        int screenHeight = displaymetrics.heightPixels;
        // The toast sits a fifth of the screen height above the bottom; on a 1920-pixel-tall
        // display that is 384 pixels.
        int desiredOffset = screenHeight / 5;
        Toast t = Toast.makeText(context, message, Toast.LENGTH_LONG);
        t.setGravity(Gravity.BOTTOM, 0, desiredOffset);
        t.show();
    }

    public static boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) VPN_MyApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        assert cm != null;
        // True only when a default network exists and reports connected; no active network gives
        // false.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    public static String getCountryName(String country) {
        // Uses an empty language with the upper-cased code as region. getDisplayCountry names it
        // in the default locale and returns the code itself when no name is known.
        Locale locale = new Locale("",country.toUpperCase());
        return locale.getDisplayCountry();
    }
}
