/*
 * Downloads a per-app JSON config and copies the entry that matches this app's package name and
 * installed version code into SharedPrefs. That entry holds ad, update, notification, rate-dialog
 * and exit-ad settings. fetchConfig sends the request, and ConfigCallback handles the reply:
 * onFailure writes fixed defaults, while onSuccess parses the body with Gson and writes the
 * matched entry's values. For a match, onSuccess also starts the CustomNotification service. If
 * the custom-ad package isn't installed, it downloads the custom ad URL through IconDownloadTask
 * and then runs BitmapPreloader. All of these steps share one Activity, which they use as the
 * preference context.
 */
package org.gs.customlist.module.apimaster;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.gs.customlist.module.ads.BitmapPreloader;
import org.gs.customlist.module.classess.AppConfig;
import org.gs.customlist.module.classess.ResponseData;
import org.gs.customlist.module.classess.SharedPrefs;

/**
 * Holds the Activity that every preference write, package lookup and service start goes through,
 * so it must stay valid until the HTTP callback has finished.
 */
public final class AdConfigLoader {
    /**
     * getVersionCode allows this to be null, but fetchConfig and both callbacks dereference it
     * directly, so a null here makes them throw.
     */
    Activity activity;
    /**
     * The request URL is this prefix plus the package name plus ".json". For package
     * "org.gs.customlist" that gives this prefix followed by "org.gs.customlist.json".
     */
    String baseUrl = "https://raw.githubusercontent.com/example-user/example-config/master/";

    public AdConfigLoader(Activity activity) { this.activity = activity; }

    /**
     * Returns at once with no result; the settings reach SharedPrefs later through ConfigCallback.
     * A new client is built on every call.
     */
    public final void fetchConfig() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(this.baseUrl + this.activity.getPackageName() + ".json", new ConfigCallback());
    }

    /**
     * Returns 0 when the activity is null or the package lookup throws. onSuccess calls this once
     * per entry whose package name matches, and compares the result with each entry's
     * version_code.
     */
    public final int getVersionCode() {
        int versionCode = 0;
        if (this.activity != null) {
            PackageManager packageManager = this.activity.getPackageManager();
            try {
                versionCode = packageManager.getPackageInfo(this.activity.getPackageName(), 0).versionCode;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Logs at error level on every call, so a config with several matching package entries
        // logs once per entry.
        Log.e("VersionCode=>", String.valueOf(versionCode));
        return versionCode;
    }

    /**
     * Turns the HTTP outcome into stored preferences. Failure stores fixed defaults; success
     * stores only the entry that matches the package and version.
     */
    public final class ConfigCallback extends AsyncHttpResponseHandler {
        public ConfigCallback() {
        }

        // Called when the config request fails: store the default settings.
        @Override
        public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // Ad counters and durations get fixed values here, and every ad ID and URL string is
            // set to null. The packageName and saveImage keys aren't written on this path, so they
            // keep any earlier values.
            SharedPrefs.setPrefInt(AdConfigLoader.this.activity, AppConfig.activeId, 2);
            SharedPrefs.setPrefInt(AdConfigLoader.this.activity, AppConfig.activeBannerAd, 1);
            SharedPrefs.setPrefInt(AdConfigLoader.this.activity, AppConfig.randomNo, 2);
            SharedPrefs.setPrefInt(AdConfigLoader.this.activity, AppConfig.firstPafeFbAdIdRandomNo, 6);
            SharedPrefs.setPrefInt(AdConfigLoader.this.activity, AppConfig.firstPafeFbAdDuration, 1500);
            SharedPrefs.setPrefString(AdConfigLoader.this.activity, AppConfig.googleAd, null);
            SharedPrefs.setPrefString(AdConfigLoader.this.activity, AppConfig.googleBanner, null);
            SharedPrefs.setPrefString(AdConfigLoader.this.activity, AppConfig.fbAd, null);
            SharedPrefs.setPrefInt(AdConfigLoader.this.activity, AppConfig.fbAdInsideDuration, 500);
            SharedPrefs.setPrefString(AdConfigLoader.this.activity, AppConfig.firstPafeFbAdId, null);
            SharedPrefs.setPrefString(AdConfigLoader.this.activity, AppConfig.fbNativeBanner, null);
            SharedPrefs.setPrefBoolean(AdConfigLoader.this.activity, AppConfig.isAdShowOneTime, true);
            SharedPrefs.setPrefBoolean(AdConfigLoader.this.activity, AppConfig.customAdIsShow, false);
            SharedPrefs.setPrefString(AdConfigLoader.this.activity, AppConfig.customAdUrl, null);
            SharedPrefs.setPrefBoolean(AdConfigLoader.this.activity, AppConfig.isDownloadComplete, false);
            SharedPrefs.setPrefString(AdConfigLoader.this.activity, AppConfig.customPackageName, null);

            // Both version codes are 0 and both isUpdate and isForcefully are false, so the later
            // update-related keys hold no values from the server.
            SharedPrefs.setPrefInt(AdConfigLoader.this.activity, AppConfig.versionCode, 0);
            SharedPrefs.setPrefInt(AdConfigLoader.this.activity, AppConfig.newVersionCode, 0);
            SharedPrefs.setPrefBoolean(AdConfigLoader.this.activity, AppConfig.isUpdate, false);
            SharedPrefs.setPrefBoolean(AdConfigLoader.this.activity, AppConfig.isForcefully, false);
            SharedPrefs.setPrefBoolean(AdConfigLoader.this.activity, AppConfig.isAppLiveOnPlayStore, true);
            SharedPrefs.setPrefString(AdConfigLoader.this.activity, AppConfig.newAppsUrl, null);

            SharedPrefs.setPrefString(AdConfigLoader.this.activity, AppConfig.notificationAppName, null);
            SharedPrefs.setPrefString(AdConfigLoader.this.activity, AppConfig.notificationAppDesc, null);
            SharedPrefs.setPrefString(AdConfigLoader.this.activity, AppConfig.notificationAppUrl, null);
            SharedPrefs.setPrefString(AdConfigLoader.this.activity, AppConfig.notificationAppPackageName, null);

            SharedPrefs.setPrefInt(AdConfigLoader.this.activity, AppConfig.isFbBannerAdShow, 0);
            SharedPrefs.setPrefString(AdConfigLoader.this.activity, AppConfig.googleAdmobAppId, null);
            SharedPrefs.setPrefString(AdConfigLoader.this.activity, AppConfig.googleAdmobNativeAdId, null);
            SharedPrefs.setPrefInt(AdConfigLoader.this.activity, AppConfig.isActiveNativeAdvance, 0);
            SharedPrefs.setPrefBoolean(AdConfigLoader.this.activity, AppConfig.isRateDialogShow, false);
            SharedPrefs.setPrefBoolean(AdConfigLoader.this.activity, AppConfig.isExitAdShow, false);
            SharedPrefs.setPrefString(AdConfigLoader.this.activity, AppConfig.exitAdLink, null);
            SharedPrefs.setPrefString(AdConfigLoader.this.activity, AppConfig.exitAdTitle, null);
            // A fallback update message is still stored even though isUpdate is false, so
            // updateMessage is never left empty on failure.
            String str = "This version not supported longer so please Update new Version is available to download. Downlaoding the latest version you will get the latest features,improvements and bug fix version";
            SharedPrefs.setPrefString(AdConfigLoader.this.activity, AppConfig.updateMessage, str);

        }

        // Called with the downloaded config JSON.
        @Override
        public final void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
            try {
                // Decodes the body with the platform default charset, which is UTF-8 on Android.
                String json = new String(bytes);
                // Gson returns null for an empty body, and the getInfo call below then throws. The
                // catch at the end handles that, so nothing is written.
                ResponseData responseData = new Gson().fromJson(json, ResponseData.class);
                // The loop doesn't break on a match. If several entries match, each is applied in
                // order, and the last one's values win.
                for (int i = 0; i < responseData.getInfo().size(); i++) {
                    // Only the entry for this package and installed version code applies.
                    boolean bool = responseData.getInfo().get(i).getPackage_name().equalsIgnoreCase(AdConfigLoader.this.activity.getPackageName())
                            && AdConfigLoader.this.getVersionCode() == Integer.parseInt(responseData.getInfo().get(i).getVersion_code());
                    // The && in the match check short-circuits, so version_code is parsed only for
                    // entries whose package matches. A non-numeric version_code on such an entry
                    // throws, and the outer catch then skips every later entry.
                    if (bool) {
                        // Values are written one at a time. If any Integer.parseInt below throws,
                        // the keys already written for this entry stay, and the rest keep their
                        // old values.
                        SharedPrefs.setPrefString(AdConfigLoader.this.activity, AppConfig.packageName, responseData.getInfo().get(i).getPackage_name());
                        SharedPrefs.setPrefInt(AdConfigLoader.this.activity, AppConfig.activeId, Integer.parseInt(responseData.getInfo().get(i).getActive_ad()));
                        SharedPrefs.setPrefInt(AdConfigLoader.this.activity, AppConfig.activeBannerAd, Integer.parseInt(responseData.getInfo().get(i).getActive_banner_ad()));
                        SharedPrefs.setPrefInt(AdConfigLoader.this.activity, AppConfig.isFbBannerAdShow, Integer.parseInt(responseData.getInfo().get(i).getIs_fb_bannerad_show()));
                        SharedPrefs.setPrefInt(AdConfigLoader.this.activity, AppConfig.randomNo, Integer.parseInt(responseData.getInfo().get(i).getRandom_no()));
                        SharedPrefs.setPrefInt(AdConfigLoader.this.activity, AppConfig.firstPafeFbAdIdRandomNo, Integer.parseInt(responseData.getInfo().get(i).getFb_advance_native_skippos()));
                        SharedPrefs.setPrefInt(AdConfigLoader.this.activity, AppConfig.firstPafeFbAdDuration, Integer.parseInt(responseData.getInfo().get(i).getFirstpage_fb_duration()));
                        // Boolean.parseBoolean never throws; it gives false for null or any text
                        // other than "true" in any case. For example, "yes" and "1" both store
                        // false.
                        SharedPrefs.setPrefBoolean(AdConfigLoader.this.activity, AppConfig.isAdShowOneTime, Boolean.parseBoolean(responseData.getInfo().get(i).getIsAdshowOneTime()));
                        SharedPrefs.setPrefBoolean(AdConfigLoader.this.activity, AppConfig.isAppLiveOnPlayStore, Boolean.parseBoolean(responseData.getInfo().get(i).getIs_live()));
                        SharedPrefs.setPrefString(AdConfigLoader.this.activity, AppConfig.googleAd, responseData.getInfo().get(i).getGoogle_ad_interestial());
                        SharedPrefs.setPrefString(AdConfigLoader.this.activity, AppConfig.googleBanner, responseData.getInfo().get(i).getGoogle_banner());
                        SharedPrefs.setPrefString(AdConfigLoader.this.activity, AppConfig.fbAd, responseData.getInfo().get(i).getFb_ad_interestial());
                        SharedPrefs.setPrefInt(AdConfigLoader.this.activity, AppConfig.fbAdInsideDuration, Integer.parseInt(responseData.getInfo().get(i).getFb_ad_interestial_duration()));
                        SharedPrefs.setPrefString(AdConfigLoader.this.activity, AppConfig.firstPafeFbAdId, responseData.getInfo().get(i).getFb_advance_native_adid());
                        SharedPrefs.setPrefString(AdConfigLoader.this.activity, AppConfig.fbNativeBanner, responseData.getInfo().get(i).getFb_nativebanner());
                        SharedPrefs.setPrefString(AdConfigLoader.this.activity, AppConfig.customAdUrl, responseData.getInfo().get(i).getCustom_adurl());
                        SharedPrefs.setPrefString(AdConfigLoader.this.activity, AppConfig.newAppsUrl, responseData.getInfo().get(i).getNew_url());
                        SharedPrefs.setPrefString(AdConfigLoader.this.activity, AppConfig.customPackageName, responseData.getInfo().get(i).getCustomad_pkg());

                        SharedPrefs.setPrefBoolean(AdConfigLoader.this.activity, AppConfig.customAdIsShow, Boolean.parseBoolean(responseData.getInfo().get(i).getCust_isshow()));

                        // The stored versionCode always equals the installed one, because an entry
                        // only gets here when the two match.
                        SharedPrefs.setPrefInt(AdConfigLoader.this.activity, AppConfig.versionCode, Integer.parseInt(responseData.getInfo().get(i).getVersion_code()));
                        SharedPrefs.setPrefInt(AdConfigLoader.this.activity, AppConfig.newVersionCode, Integer.parseInt(responseData.getInfo().get(i).getNew_version_code()));
                        SharedPrefs.setPrefBoolean(AdConfigLoader.this.activity, AppConfig.isUpdate, Boolean.parseBoolean(responseData.getInfo().get(i).getIs_update()));
                        SharedPrefs.setPrefBoolean(AdConfigLoader.this.activity, AppConfig.isForcefully, Boolean.parseBoolean(responseData.getInfo().get(i).getIs_forcefully()));
                        SharedPrefs.setPrefString(AdConfigLoader.this.activity, AppConfig.updateMessage, responseData.getInfo().get(i).getMessage());

                        SharedPrefs.setPrefString(AdConfigLoader.this.activity, AppConfig.googleAdmobAppId, responseData.getInfo().get(i).getGoogle_native_appid());
                        SharedPrefs.setPrefString(AdConfigLoader.this.activity, AppConfig.googleAdmobNativeAdId, responseData.getInfo().get(i).getGoogle_native_adid());
                        SharedPrefs.setPrefInt(AdConfigLoader.this.activity, AppConfig.isActiveNativeAdvance, Integer.parseInt(responseData.getInfo().get(i).getIs_nativeadvance_active()));

                        SharedPrefs.setPrefString(AdConfigLoader.this.activity, AppConfig.notificationAppName, responseData.getInfo().get(i).getNotiappname());
                        SharedPrefs.setPrefString(AdConfigLoader.this.activity, AppConfig.notificationAppDesc, responseData.getInfo().get(i).getNotidesc());
                        SharedPrefs.setPrefString(AdConfigLoader.this.activity, AppConfig.notificationAppUrl, responseData.getInfo().get(i).getNotiurl());
                        SharedPrefs.setPrefString(AdConfigLoader.this.activity, AppConfig.notificationAppPackageName, responseData.getInfo().get(i).getNotipkg());
                        // The notification URL is read back from prefs, so this must run after the
                        // notiurl write above. The service starts for every matching entry, even
                        // when the notification fields are null.
                        AdConfigLoader.this.activity.startService(new Intent(AdConfigLoader.this.activity, CustomNotification.class)
                                .putExtra("action", SharedPrefs.getPrefString(AdConfigLoader.this.activity, AppConfig.notificationAppUrl)));

                        SharedPrefs.setPrefBoolean(AdConfigLoader.this.activity, AppConfig.isRateDialogShow, Boolean.parseBoolean(responseData.getInfo().get(i).getIs_rate_dialog_show()));
                        SharedPrefs.setPrefBoolean(AdConfigLoader.this.activity, AppConfig.isExitAdShow, Boolean.parseBoolean(responseData.getInfo().get(i).getIs_exit_ad_show()));
                        SharedPrefs.setPrefString(AdConfigLoader.this.activity, AppConfig.exitAdLink, responseData.getInfo().get(i).getExit_ad_link());
                        SharedPrefs.setPrefString(AdConfigLoader.this.activity, AppConfig.exitAdTitle, responseData.getInfo().get(i).getExit_ad_title());


                        // getLaunchIntentForPackage returns null when the package isn't installed
                        // or has no launchable activity. That null decides whether the ad image is
                        // fetched.
                        String customAdPackage =responseData.getInfo().get(i).getCustomad_pkg();
                        Intent intent=AdConfigLoader.this.activity.getPackageManager().getLaunchIntentForPackage(customAdPackage);
                        // bool is reused here and now means "custom-ad app is installed", not
                        // "entry matches".
                        bool=(intent != null);

                        // The custom ad's app is already installed: no ad image is needed.
                        if(bool){
                            // Only saveImage is cleared in this branch. isDownloadComplete keeps
                            // whatever value it had before.
                            SharedPrefs.setPrefString(AdConfigLoader.this.activity, AppConfig.saveImage, null);
                        }else{

                            try{
                            // The image is downloaded only when the URL is non-null and non-empty;
                            // an empty string takes the else branch below.
                            if(responseData.getInfo().get(i).getCustom_adurl() != null && responseData.getInfo().get(i).getCustom_adurl().length()>0){
                                // Runs on the Looper thread the Handler below is bound to. Any
                                // message IconDownloadTask sends to that Handler triggers it. The
                                // completion flag is set before BitmapPreloader starts. Returning
                                // false lets the Handler's own handleMessage run as well.
                                android.os.Handler.Callback callback = new android.os.Handler.Callback() {
                                    @Override
                                    public boolean handleMessage(Message msg) {
                                        SharedPrefs.setPrefBoolean(AdConfigLoader.this.activity, AppConfig.isDownloadComplete, true);
                                        BitmapPreloader bitmapPreloader = new BitmapPreloader(AdConfigLoader.this.activity);
                                        bitmapPreloader.execute();
                                        return false;
                                    }
                                };
                                // A Handler built without a Looper binds to the current thread's
                                // Looper and throws if that thread has none. The catch below
                                // treats that the same as an empty URL.
                                android.os.Handler handler = new android.os.Handler(callback);
                                // The task gets the Handler so it can signal through the callback
                                // above; only the custom ad URL is passed to execute.
                                IconDownloadTask iconDownloadTask = new IconDownloadTask(AdConfigLoader.this.activity, handler);
                                iconDownloadTask.execute(responseData.getInfo().get(i).getCustom_adurl());
                            }else{
                                // With no image to fetch, the download is marked complete and
                                // saveImage cleared, so the custom ad state doesn't wait on a
                                // download that never starts.
                                SharedPrefs.setPrefBoolean(AdConfigLoader.this.activity, AppConfig.isDownloadComplete, true);
                                SharedPrefs.setPrefString(AdConfigLoader.this.activity, AppConfig.saveImage, null);

                            }

                            }catch (Exception ex){
                                // Any exception while setting up the download gives the same
                                // result as an empty URL: complete is true and there is no saved
                                // image.
                                SharedPrefs.setPrefBoolean(AdConfigLoader.this.activity, AppConfig.isDownloadComplete, true);
                                SharedPrefs.setPrefString(AdConfigLoader.this.activity, AppConfig.saveImage, null);
                            }


                        }
                    }
                }
            } catch (Exception exception) {
                // Errors here are only logged. Unlike onFailure, no defaults are written, so prefs
                // keep whatever this pass or earlier runs stored.
                Log.e("=======>>>>", "onSuccess: " + exception.getMessage());
                return;
            }
        }
    }
}
