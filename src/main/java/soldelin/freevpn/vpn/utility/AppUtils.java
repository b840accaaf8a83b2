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

import com.a.a.c.b.i;
import com.a.a.c.d.a.g;
import com.a.a.c.d.a.j;
import com.a.a.g.e_2;
import com.a.a.g_2;

import java.util.Locale;

public class AppUtils {

    /**
     * Loads a flag chosen by country code into imageView, showing the earth icon while it loads
     * and if it fails.
     */
    public static void loadCountryFlag(Context context, String countryCode, ImageView imageView) {
        e_2 requestOptions = new e_2();
        j downsampleStrategy = j.b;
        g transformation = new g();
        // Each step works on a copy while the options ask for one
        for (; requestOptions.v; requestOptions = requestOptions.c()) {}
        requestOptions.a(downsampleStrategy);
        e_2 transformedOptions;
        for (transformedOptions = requestOptions.a(transformation, true); transformedOptions.v; transformedOptions = transformedOptions.c()) {}
        // Earth icon while loading
        transformedOptions.h = R.drawable.earth_icon;
        transformedOptions.a |= 0x80;
        transformedOptions.g = null;
        transformedOptions.a &= ~0x40;
        e_2 checkedOptions;
        for (checkedOptions = transformedOptions.f(); checkedOptions.v; checkedOptions = checkedOptions.c()) {}
        // Earth icon when loading fails
        checkedOptions.f = R.drawable.earth_icon;
        checkedOptions.a |= 0x20;
        checkedOptions.e = null;
        checkedOptions.a &= ~0x10;
        e_2 finalOptions = checkedOptions.f().b(i.a).a(g_2.HIGH);

        com.a.a.j glide = com.a.a.c_2.b(context);
        // countryCode goes into the URL path unchanged, so its case and content decide which image
        // is asked for.
        String url = "https://www.countryflags.io/" + countryCode + "/shiny/64.png";

        glide.e().a(url)
                .a(finalOptions)
                .a(imageView);
    }

    public static void showToast(String message) {
        // Uses the application context, so it works without an activity but needs
        // VPN_MyApplication.onCreate to have run.
        Context context = VPN_MyApplication.getAppContext();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        assert windowManager != null;
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        display.getMetrics(displaymetrics);
        int screenHeight = displaymetrics.heightPixels;
        // Lifts the toast a fifth of the screen height above the bottom, for example 384 px on a
        // 1920 px screen.
        int desiredOffset = screenHeight / 5;
        Toast t = Toast.makeText(context, message, Toast.LENGTH_LONG);
        t.setGravity(Gravity.BOTTOM, 0, desiredOffset);
        t.show();
    }

    public static boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) VPN_MyApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        assert cm != null;
        // True only when there is an active network and it reports connected. Having an active
        // network is not enough.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    public static String getCountryName(String country) {
        // Upper-casing first lets "de" and "DE" give the same result. The name is shown in the
        // default locale, so "de" gives "Germany" in English.
        Locale locale = new Locale("",country.toUpperCase());
        return locale.getDisplayCountry();
    }
}
