/*
 * Prepares process-wide state before any component runs. It keeps the application context and a
 * preferences editor in static fields and replaces the platform serif typeface with a bundled
 * font. It also builds client and notification settings for the imported VPN SDK. Helpers such as
 * AppUtils read the context through getAppContext, which returns null until onCreate sets it.
 */
package soldelin.freevpn.vpn.utility;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;

import soldelin.freevpn.vpn.R;

import com.anchorfree.hydrasdk.HydraSDKConfig;
import com.anchorfree.hydrasdk.api.ClientInfo;
import com.anchorfree.hydrasdk.d_2;
import com.anchorfree.hydrasdk.vpnservice.connectivity.NotificationConfig;

import java.lang.reflect.Field;

public class VPN_MyApplication extends Application {
    @SuppressLint("StaticFieldLeak")
    static Context appContext;
    static SharedPreferences prefs;
    static SharedPreferences.Editor prefsEditor;
    public static Handler mainHandler = new Handler();
    public static Handler backgroundHandler = new Handler();
    public static Context getAppContext() {
        return appContext;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        c.a.a.a.c_2.a(this, new com.crashlytics.android.a_2());
        appContext = getApplicationContext();
        prefs = getSharedPreferences("SmartCamera", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // Loaded from assets; if the font file is missing this throws and startup stops.
        Typeface typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "Lato-Regular.ttf");
        try {
            // Reflection overwrites Typeface.SERIF, so views asking for the serif family get the
            // bundled font. If the field is absent, the error is only logged and the default font
            // stays.
            Field staticField = Typeface.class
                    .getDeclaredField("SERIF");
            staticField.setAccessible(true);
            staticField.set(null, typeface);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }


        SharedPreferences preferences = getSharedPreferences("NORTHGHOST_SHAREDPREFS",
                MODE_PRIVATE);

        ClientInfo.a_2 clientInfoBuilder = ClientInfo.newBuilder();
        // Both stored strings read here fall back to built-in defaults when their keys are unset.
        clientInfoBuilder.c = preferences.getString("soldelin.freevpn.vpn.STORED_HOST_KEY", "https://backend.northghost.com");
        clientInfoBuilder.a = preferences.getString("soldelin.freevpn.vpn.CARRIER_ID_KEY", "YOUR_CARRIER_ID");
        clientInfoBuilder.d = "soldelin.freevpn.vpn";
        clientInfoBuilder.e = true;
        // An empty stored value fails startup with IllegalArgumentException, because the defaults
        // only cover missing keys.
        if (TextUtils.isEmpty(clientInfoBuilder.a) || TextUtils.isEmpty(clientInfoBuilder.c)) {
            throw new IllegalArgumentException("Carrier id and base url required");
        }
        ClientInfo clientInfo = new ClientInfo(clientInfoBuilder, null);


        NotificationConfig.a_2 notificationBuilder = NotificationConfig.newBuilder();
        // The notification takes the app name string resource.
        notificationBuilder.a = getResources().getString(R.string.app_name);
        notificationBuilder.e = true;
        NotificationConfig notificationConfig = notificationBuilder.a();
        d_2.b();
        d_2.a(this,
                clientInfo,
                notificationConfig,
                HydraSDKConfig.newBuilder().a());


    }
}
