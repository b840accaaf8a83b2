/*
 * Holds string keys for stored settings, a storage path and a cached screen size, all as shared
 * static state. readScreenSize fills deviceWidth and deviceHeight from the default display.
 * widthPercent and heightPercent then turn a percentage into pixels from those cached values. If
 * readScreenSize has not run yet, both helpers return 0.
 */
package org.gs.customlist.module.classess;

import android.content.Context;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

public final class AppConfig {
    /**
     * Evaluated once, when the class is initialised. The trailing slash lets callers append a file
     * name directly.
     */
    public  final static String imagesPath = Environment.getExternalStorageDirectory().toString() + "/imagespath/";
    /**
     * These keys are not final, so any code can reassign them at runtime.
     */
    public static String isDateChange="isdatechnage";
    public static String isUpdateByTime="isupdatebytime";
    public static String packageName="packagename";
    public static String activeId="activeid";
    public static String activeBannerAd="active_banner_ad";
    public static String randomNo="randomno";
    public static String isAdShowOneTime="isadshowonetime";
    public static String googleAd="googlead";
    public static String googleBanner="google_banner";
    public static String fbAd="fbad";
    public static String fbAdInsideDuration="fbadinsideadduration";
    public static String fbNativeBanner="fb_nativebanner";
    public static String isDownloadComplete="isdownloadcomplete";
    public static String saveResponse="saveresponse";
    public static String customAdUrl="cstomadurl";
    public static String customAdIsShow="customadisshow";
    public static String saveImage="saveimage";
    public static String isUpdate="is_update";
    public static String isForcefully="is_forcefully";
    public static String versionCode="version_code";
    public static String newVersionCode="newversioncode";
    public static String updateMessage="updatemessage";

    public static String firstPafeFbAdId="firstpafefbadid";
    public static String firstPafeFbAdIdRandomNo="firstpafefbadidrandomno";
    public static String firstPafeFbAdDuration="firstpafefbadduration";
    public static String googleAdmobAppId="googleadmobappid";
    public static String googleAdmobNativeAdId="googleadmobnativeadid";

    public static String isActiveNativeAdvance="isactivenativeadvance";

    // shared preference keys for custom offers and apps
    public static String customAppName="customappname";
    public static String customPackageName="custompackagename";
    public static String customDesc="customdesc";

    public static String customImagePath1="customimagepath1";
    public static String customImagePath2="customimagepath2";
    public static String customImagePath3="customimagepath3";
    public static String appInstalled="appinstalled";
    public static String isFbBannerAdShow="isfbbanneradshow";
    /**
     * Process-wide flag that starts false; nothing in this class sets it.
     */
    public static boolean isInitialized = false;
    public static String isAppLiveOnPlayStore="isappliveonplaystore";
    public static String newAppsUrl="newappsurl";
    public static String notificationAppName="notifcationappname";
    public static String notificationAppDesc="notifcationappdesc";
    public static String notificationAppUrl="notifcationappurl";
    public static String notificationAppPackageName="notifcationapppackagename";
    // keys for the back-press flow: the rate dialog, or the exit dialog with its link and title
    public static String isRateDialogShow="isratedialogshow";
    public static String isExitAdShow="isexitadshow";
    public static String exitAdLink="exitadlink";
    public static String exitAdTitle="exitadtitle";
    /**
     * Overwrites the shared cached size with the default display's pixel dimensions on every call.
     */
    public static  void readScreenSize(Context context)
    {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        deviceWidth=width;
        deviceHeight=height;
        // Logs at error level on each call.
        Log.e("=>Device Width=>",deviceWidth+"=> Device Hieght=>"+deviceHeight);
    }
    /**
     * Multiplies in float and then truncates toward zero. For example, deviceHeight 2000 at 30
     * gives 600, and 1999 at 30 gives 599.7, which becomes 599.
     */
    public static int heightPercent(float intHeightPercent)
    {
        int RetrunPixelsValue = (int)(deviceHeight * intHeightPercent / 100);
        return RetrunPixelsValue;
    }
    /**
     * Both stay 0 until readScreenSize runs, and every caller shares them.
     */
    public static int deviceHeight = 0;
    public static int deviceWidth = 0;
    /**
     * Same arithmetic as heightPercent, but on width. For example, 1080 at 60 gives 648.
     */
    public static int widthPercent(float intWidthPercent)
    {
        int RetrunPixelsValue = (int)(deviceWidth * intWidthPercent / 100);
        return RetrunPixelsValue;
    }
}
