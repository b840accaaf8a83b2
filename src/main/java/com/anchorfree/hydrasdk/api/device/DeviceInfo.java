/*
 * Builds a one-time snapshot of the device in its constructor, and callers then read the final
 * fields directly. The snapshot holds the secure Android ID, a display model string, the mobile
 * country and network codes split out of the operator string, the default time zone ID, and
 * advertising data. The advertising data is reached by reflection, so the Play services class need
 * not be present at compile time. Each advertising lookup loads the client separately and turns
 * any failure into an empty ID or false.
 */
package com.anchorfree.hydrasdk.api.device;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.anchorfree.hydrasdk.api.util.TextFormatter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.TimeZone;

public final class DeviceInfo {

    public final String androidId;
    public final String platform;
    public final String model;
    public final String mnc;
    public final String mcc;
    public final String advertisingId;
    public final String timeZone;
    private final boolean limitAdTracking;

    DeviceInfo(Context context) {
        androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        platform = "android";

        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The check is case-sensitive: manufacturer "Google" with model "Google Pixel" gives only
        // the formatted model, while manufacturer "samsung" with model "SM-G960F" gives the
        // formatted manufacturer, a space, then the raw model.
        if (model.startsWith(manufacturer)) {
            // model already starts with the manufacturer name
            this.model = TextFormatter.format(model);
        } else {
            this.model = TextFormatter.format(manufacturer) + " " + model;
        }

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String val = null;
        if (telephonyManager != null) {
            String mobileNetworkOperator = telephonyManager.getNetworkOperator();
            // The operator string is the country code's three digits followed by the network code,
            // so at least five characters are required. parseInt drops leading zeros, so "31001"
            // gives MNC "1". Non-digit text throws NumberFormatException out of the constructor.
            if (!TextUtils.isEmpty(mobileNetworkOperator) && mobileNetworkOperator.length() > 4) {
                val = Integer.toString(Integer.parseInt(mobileNetworkOperator.substring(3)));
            }
        }
        mnc = val;

        // Looks up the operator string again; its first three digits give the MCC, so "310260"
        // yields "310".
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        val = null;
        if (telephonyManager != null) {
            String mobileNetworkOperator = telephonyManager.getNetworkOperator();
            if (!TextUtils.isEmpty(mobileNetworkOperator) && mobileNetworkOperator.length() > 4) {
                val = Integer.toString(Integer.parseInt(mobileNetworkOperator.substring(0, 3)));
            }
        }
        mcc = val;
        advertisingId = fetchAdvertisingId(context);
        limitAdTracking = fetchLimitAdTracking(context);
        timeZone = TimeZone.getDefault().getID();
    }

    /**
     * Any failure, such as a missing class, a failed invocation or a non-String result, returns ""
     * rather than null.
     */
    private static String fetchAdvertisingId(Context context) {
        try {
            Object advertisingClient = loadAdvertisingClient(context);
            Method getId = advertisingClient.getClass().getMethod("getId");
            return (String) getId.invoke(advertisingClient);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A null Boolean from the reflective call counts as false, as does any exception.
     */
    private static boolean fetchLimitAdTracking(Context context) {
        try {
            Object advertisingClient = loadAdvertisingClient(context);
            Method getLimitAdTracking = advertisingClient.getClass().getMethod("isLimitAdTrackingEnabled");
            Boolean val = (Boolean) getLimitAdTracking.invoke(advertisingClient);
            return val != null && val;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * getAdvertisingIdInfo is static, so it is invoked with a null receiver. Reflection failures
     * are passed up to the two callers, which catch them.
     */
    private static Object loadAdvertisingClient(Context context) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class<?> advertisingIdClientClass = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
        Method getAdvertisingInfo = advertisingIdClientClass.getMethod("getAdvertisingIdInfo", Context.class);
        return getAdvertisingInfo.invoke(null, context);
    }
}
