/*
 * Runs the main VPN screen: it starts and stops connections through d_2, keeps a history of
 * connections in preferences, and shows the connecting, disconnect, no-internet, update and exit
 * dialogs alongside the ad helpers. A connect tap shows the connecting dialog and asks d_2 for the
 * country list. The country with the most servers goes to connectToCountry, then
 * startVpnConnection, whose success callback calls updateConnectionState(true, ...) to append a
 * history entry keyed by a fresh connectionId. A disconnect calls updateConnectionState(false,
 * ...) first, which stamps that same entry's disconnectedTime and clears connectionId. The fields
 * country, connectionId and connectingDialog are shared between these callbacks, and onStart
 * registers the activity for the SDK callbacks.
 */
package soldelin.freevpn.vpn.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;

import soldelin.freevpn.vpn.R;
import soldelin.freevpn.vpn.speedtest.com.Internet.Speed.Test.Activity.MainActivity;
import soldelin.freevpn.vpn.utility.AppConstants;
import soldelin.freevpn.vpn.utility.AppUtils;
import soldelin.freevpn.vpn.utility.PreferenceUtils;

import com.anchorfree.hydrasdk.a.b_2;
import com.anchorfree.hydrasdk.a.f;
import com.anchorfree.hydrasdk.api.ApiRequest;
import com.anchorfree.hydrasdk.api.a_2;
import com.anchorfree.hydrasdk.api.data.Country;
import com.anchorfree.hydrasdk.api.data.ServerCredentials;
import com.anchorfree.hydrasdk.callbacks.ClientListener;
import com.anchorfree.hydrasdk.exception.ApiException;
import com.anchorfree.hydrasdk.exception.ErrorCodeException;
import com.anchorfree.hydrasdk.exception.HttpResponseException;
import com.anchorfree.hydrasdk.exception.HydraException;
import com.anchorfree.hydrasdk.exception.RequestException;
import com.anchorfree.hydrasdk.exception.k;
import com.anchorfree.hydrasdk.d_2;
import com.anchorfree.hydrasdk.vpnservice.VPNState;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.UUID;

import org.gs.customlist.module.AdHelper;
import org.gs.customlist.module.DailyChecker;
import org.gs.customlist.module.ExitButtonListener;
import org.gs.customlist.module.ForceUpdateListener;
import org.gs.customlist.module.RateButtonListener;
import org.gs.customlist.module.RateDialogHelper;
import org.gs.customlist.module.UpdateCancelListener;
import org.gs.customlist.module.UpdateListener;
import org.gs.customlist.module.ads.AdManager;
import org.gs.customlist.module.ads.BitmapPreloader;
import org.gs.customlist.module.ads.FacebookInterstitial;
import org.gs.customlist.module.apimaster.AdConfigLoader;
import org.gs.customlist.module.apimaster.AppInstallReciever;
import org.gs.customlist.module.callbacks.AdCallback;
import org.gs.customlist.module.callbacks.AdClosedCallback;
import org.gs.customlist.module.classess.AppConfig;
import org.gs.customlist.module.classess.InternetChecker;
import org.gs.customlist.module.classess.SharedPrefs;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is the main VPN screen. It handles its own button clicks and receives the f and ClientListener
 * callbacks it registers for in onStart.
 */
public class VPN_Main_Screen extends AppCompatActivity implements View.OnClickListener, f, ClientListener {

    /**
     * Created just before a connection attempt, in onActivityResult or in onClick. It is dismissed
     * by whichever connection or country-list callback finishes first, so it is checked for null
     * and isShowing before dismissal.
     */
    Dialog connectingDialog;
    /**
     * The country code most recently passed to connectToCountry, which startVpnConnection sends to
     * d_2. It is still empty when onCreate calls connectToCountry(country) at start-up.
     */
    private String country = "";
    private RelativeLayout countriesLayout;
    private TextView connectionText;
    private ImageView countryImage;
    private ImageView connectionButton;
    private ImageView shareButton;
    private ImageView speedometerButton;
    private ImageView rateButton;
    /**
     * Request code 1, passed to startActivityForResult and matched again in onActivityResult to
     * recognise the server list's result.
     */
    private int countryRequestCode = 1;
    private Dialog disconnectDialog;
    /**
     * Holds latlong.json from the assets with all its lines joined and no line breaks. It stays
     * null if the asset could not be opened.
     */
    private StringBuilder countriesJson;
    /**
     * Only updateTimer creates or cancels this timer, and it is set back to null whenever the
     * screen shows the disconnected state.
     */
    private Timer timer;
    /**
     * UUID of the history entry for the current connection, or empty when none is open. The
     * disconnect branch uses it to find which entry to close.
     */
    private String connectionId = "";


    /**
     * Both branches, and both outcomes of the d_2 callback, end in exactly one call to
     * startVpnConnection. When d_2.c() is true, the d_2.a call is made first, and a HydraException
     * from it does not stop the connection attempt.
     */
    private void connectToCountry(String code) {
        country = code;
        if (d_2.c()) {
            d_2.a(new com.anchorfree.hydrasdk.a.c_2() {
                @Override
                public void a() {
                    startVpnConnection();
                }

                @Override
                public void a(HydraException error) {
                    startVpnConnection();
                }
            });
        } else {
            startVpnConnection();
        }
    }


    /**
     * Posts its work to the UI thread because SDK callbacks can call it. When the caller is
     * already on the UI thread, runOnUiThread runs the work at once instead of queueing it. The
     * history array is read, changed and written back as a whole each time.
     */
    final void updateConnectionState(final boolean connected, final String country, final String ip) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (connected) {
                    updateTimer(true);
                    connectionText.setText("Disconnect from VPN Server");
                    connectionButton.setBackground(getResources().getDrawable(R.drawable.connect));
                    // The flag comes from the field VPN_Main_Screen.this.country, the code that
                    // was requested. The parameter of the same name, which comes from the server
                    // credentials, is what goes into the history entry.
                    AppUtils.loadCountryFlag(VPN_Main_Screen.this, VPN_Main_Screen.this.country, countryImage);
                    try {
                        try {
                            JSONObject json = new JSONObject();
                            JSONArray array = PreferenceUtils.getHistory(VPN_Main_Screen.this);
                            // A new id for each connect, kept in the field so that the later
                            // disconnect updates this entry and no other.
                            connectionId = UUID.randomUUID().toString();
                            json.put("connectionId", connectionId);
                            json.put("countryName", AppUtils.getCountryName(country));
                            json.put("countryCode", country);
                            json.put("ipAddress", ip);
                            json.put("connectedTime", System.currentTimeMillis());
                            // A disconnectedTime of 0 marks a session that is still open, until
                            // the disconnect branch overwrites it.
                            json.put("disconnectedTime", 0);
                            // New entries go at the end, so the history stays in connection order.
                            array.put(json);
                            PreferenceUtils.saveHistory(VPN_Main_Screen.this, array);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } catch (ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }


                } else {
                    updateTimer(false);
                    connectionText.setText("Connect to VPN Server");
                    connectionButton.setBackground(getResources().getDrawable(R.drawable.disconnect));
                    countryImage.setImageDrawable(getResources().getDrawable(R.drawable.earth_icon));
                    // The disconnect branch also runs from onCreate and onResume while d_2.c() is
                    // false. With connectionId empty, no stored UUID matches, so those calls
                    // change nothing in the history.
                    try {
                        JSONArray array = PreferenceUtils.getHistory(VPN_Main_Screen.this);
                        for (int count = 0; count < array.length(); count++) {
                            // Every entry is checked, ignoring case. An entry without a
                            // connectionId key makes getString throw a JSONException, which skips
                            // the save and leaves connectionId unchanged.
                            if (array.getJSONObject(count).getString("connectionId").equalsIgnoreCase(connectionId)) {
                                array.getJSONObject(count).put("disconnectedTime", System.currentTimeMillis());
                            }
                        }
                        PreferenceUtils.saveHistory(VPN_Main_Screen.this, array);
                        // Cleared after saving, so a second disconnect call, such as the one from
                        // onDestroy, cannot overwrite the recorded disconnect time.
                        connectionId = "";
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }


    /**
     * Idempotent. With val true and d_2.c() true, it makes sure a single Timer exists. In every
     * other case it cancels any Timer and sets the field to null.
     */
    @SuppressLint("SetTextI18n")
    private void updateTimer(boolean val) {
        if (val && d_2.c()) {
            if (timer == null) {
                timer = new Timer();
            }
        } else {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }
    }

    /**
     * startHydra is true when the dialog comes from the countries tap, so the server list opens
     * once the disconnect succeeds. It is false from the connection button. Any exception while
     * the dialog is built is swallowed, and then no dialog appears.
     */
    private void showDisconnectDialog(final boolean startHydra) {
        try {
            disconnectDialog = new Dialog(this);
            disconnectDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            disconnectDialog.setContentView(R.layout.disconnection_dialog);
            TextView disconnect =  disconnectDialog.findViewById(R.id.disconnect);
            disconnect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is dismissed first, then the disconnect starts, and only then is
                    // an interstitial attempted. The disconnect therefore begins whether or not an
                    // ad shows.
                    disconnectDialog.dismiss();
                    disconnect(startHydra);
                    showInterstitialAd();
                }
            });

            TextView cancel =  disconnectDialog.findViewById(R.id.cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    disconnectDialog.dismiss();
                }
            });
            disconnectDialog.show();
        } catch (Exception ignored) {
        }
    }

    /**
     * A new dialog is created on each call. onCreate and each onResume call this while offline, so
     * more than one copy can appear.
     */
    private void showNoInternetDialog() {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.nointernet_dialog);
            TextView enableButton =  dialog.findViewById(R.id.enable);
            enableButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // If no activity handles the wireless settings action, the failure is
                        // ignored, and the dialog is still dismissed on the next line.
                        startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    } catch (Exception ignored) {

                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception ignored) {

        }
    }

    /**
     * Runs 4000 ms after the call on the calling thread's looper, which is the main thread when
     * onCreate schedules it. adHelper.context is set in onCreate before this is scheduled.
     */
    private void scheduleUpdateCheck() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    AdHelper adHelper = AdHelper.getInstance();
                    String packageName = getPackageName();
                    // Example: installed version 10 and a saved newVersionCode of 12 pass the
                    // check. An unset newVersionCode reads as 0, so no prompt appears. isUpdate is
                    // tested before isForcefully, so with both set the optional dialog comes first
                    // and the forced one on a later check.
                    try {
                        // Offer an update when the configured version is newer than the installed one
                        if (adHelper.context != null && new InternetChecker(adHelper.context).isOnline()
                                && adHelper.getVersionCode() < SharedPrefs.getPrefInt(adHelper.context, AppConfig.newVersionCode, 0)) {
                            // An optional update is offered once: the flag is cleared right after
                            // the dialog is shown. A forced update cannot be cancelled, and its
                            // flag is never cleared, so it appears again on every check until
                            // newVersionCode is no longer above the installed version.
                            if (SharedPrefs.getPrefBoolean(adHelper.context, AppConfig.isUpdate)) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(adHelper.context,
                                        org.gs.customlist.R.style.MyAlertDialogStyle);
                                builder.setPositiveButton("Update", new UpdateListener(adHelper, packageName));
                                builder.setNegativeButton("Cancel", new UpdateCancelListener(adHelper));
                                builder.setCancelable(true);
                                AlertDialog dialog = builder.create();
                                dialog.setTitle("New Update Available");
                                dialog.setMessage(SharedPrefs.getPrefString(adHelper.context, AppConfig.updateMessage));
                                dialog.show();
                                SharedPrefs.setPrefBoolean(adHelper.context, AppConfig.isUpdate, false);
                            } else if (SharedPrefs.getPrefBoolean(adHelper.context, AppConfig.isForcefully)) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(adHelper.context,
                                        org.gs.customlist.R.style.MyAlertDialogStyle);
                                builder.setPositiveButton("Update", new ForceUpdateListener(adHelper, packageName));
                                builder.setCancelable(false);
                                AlertDialog dialog = builder.create();
                                dialog.setTitle("New Update Available");
                                dialog.setMessage(SharedPrefs.getPrefString(adHelper.context, AppConfig.updateMessage));
                                dialog.show();
                            }
                        }
                    } catch (Exception e) {
                        // Failures while reading preferences or building the dialog are logged
                        // here. The outer catch drops anything else silently.
                        Log.e("=>>>>", "" + e.getMessage());
                    }
                } catch (Exception ignored) {
                }
            }
        }, 4000);
    }

    /**
     * Reads the asset line by line. The StringBuilder is created only after the asset opens, so a
     * failed open leaves countriesJson as it was.
     */
    private void loadLatLongJson() {
        BufferedReader reader = null;
        try {

            reader = new BufferedReader(
                    new InputStreamReader(getAssets().open("latlong.json")));

            String mLine;
            countriesJson = new StringBuilder();
            while ((mLine = reader.readLine()) != null) {
                countriesJson.append(mLine);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The reader is closed in finally, so it is released even when a read fails partway
            // through.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Sends a plain-text share through the system chooser. Any exception from building or starting
     * the intent is ignored.
     */
    private void shareApp() {
        try {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Download " + getResources().getString(R.string.app_name) + " Application");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Download Amazing Application to create VPN server :\n" +
                    "http://play.google.com/store/apps/details?id=soldelin.freevpn.vpn");
            startActivity(Intent.createChooser(sendIntent, "Share link!"));
        } catch (Exception ignored) {
        }
    }


    /**
     * The chosen country comes back through onActivityResult under countryRequestCode.
     */
    private void openServerList() {
        Intent i = new Intent(this, VPN_Servers_ListActivity.class);
        startActivityForResult(i, countryRequestCode);
    }

    /**
     * Left empty, so nothing on the screen reacts to this callback.
     */
    @Override
    public void a(long l, long l1) {

    }

    @Override
    public void onError(ErrorCodeException error) {
        handleError(error);
    }

    /**
     * Left empty. The screen's state is set instead by the connect and disconnect callbacks and by
     * onResume.
     */
    @Override
    public void onVpnStateChanged(VPNState vpnState) {

    }

    /**
     * The first matching instanceof branch decides the message. Only a top-level
     * com.anchorfree.hydrasdk.b.g gives no_internet, and the same type found as the cause of a b.f
     * still gives went_wrong. Errors of a type not listed, for example a plain RuntimeException,
     * leave the message null, so no toast appears.
     */
    public void handleError(Throwable error) {
        String errorMessage = null;
        if (error instanceof com.anchorfree.hydrasdk.b.g) {
            errorMessage = getResources().getString(R.string.no_internet);
        } else if (error instanceof ErrorCodeException) {
            switch (((ErrorCodeException) error).code) {
                case 191:
                    errorMessage = getResources().getString(R.string.went_wrong);
                    break;
                default:
                    errorMessage = getResources().getString(R.string.went_wrong);
                    break;
            }
        } else if (error instanceof com.anchorfree.hydrasdk.b.d_2) {
            errorMessage = getResources().getString(R.string.went_wrong);
        } else if (error instanceof com.anchorfree.hydrasdk.b.f) {
            if (error.getCause() instanceof k) {
                errorMessage = getResources().getString(R.string.went_wrong);
            } else if (error.getCause() instanceof com.anchorfree.hydrasdk.b.c_2) {
                errorMessage = getResources().getString(R.string.went_wrong);
            } else if (error.getCause() instanceof com.anchorfree.hydrasdk.b.g) {
                errorMessage = getResources().getString(R.string.went_wrong);
            } else if (error.getCause() instanceof RequestException) {
                RequestException cause = (RequestException) error.getCause();
                if ("TRAFFIC_EXCEED".equals(cause.result)) {
                    // exceeded traffic gets the generic message as well
                }
                errorMessage = getResources().getString(R.string.went_wrong);
            } else {
                errorMessage = getResources().getString(R.string.went_wrong);
            }
        } else if (error instanceof HttpResponseException) {
            switch (((HttpResponseException) error).statusCode) {
                case 500:
                case 401:
                    errorMessage = getResources().getString(R.string.went_wrong);
                    break;
            }
        }
        // A null message means no toast. In particular, HTTP errors with codes other than 500 or
        // 401 are shown to the user in no way.
        if (errorMessage != null) {
            AppUtils.showToast(errorMessage);
        }
    }

    /**
     * The screen switches to disconnected and the history entry is closed before d_2 reports a
     * result, so both happen even when the d_2 call fails. On success the server list opens only
     * if startHydra is true. On failure the error goes to handleError.
     */
    protected void disconnect(final boolean startHydra) {
        updateConnectionState(false, "", "0.0.0.0");
        d_2.a(new com.anchorfree.hydrasdk.a.c_2() {
            @Override
            public void a() {

                if (startHydra) {
                    openServerList();
                }
            }

            @Override
            public void a(final HydraException error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
                handleError(error);
            }
        });
    }

    /**
     * Opens the store page with ACTION_VIEW. If no app can handle it, the exception is ignored.
     */
    public void openRatePage() {
        try {
            Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=soldelin.freevpn.vpn"));
            startActivity(viewIntent);
        } catch (Exception ignored) {
        }
    }

    /**
     * Requires d_2.a() to be true, and otherwise shows only the went_wrong toast. Both callbacks
     * dismiss the connecting dialog and show an ad only while AppConstants.valueTwo is "free".
     * That value is set in onClick's connect path, and the path from onActivityResult does not set
     * it.
     */
    protected void startVpnConnection() {
        if (d_2.a()) {
            d_2.a(country, new b_2() {
                @Override
                public void a(HydraException error) {
                    try {
                        if (connectingDialog != null && connectingDialog.isShowing()) {
                            connectingDialog.dismiss();
                        }
                    } catch (Exception ignored) {
                        Log.e("===============", "connectingDialogDismiss: " + ignored.getMessage());
                    }
                    if (AppConstants.valueTwo.equals("free")) {
                        showInterstitialAd();
                    }
                }

                @Override
                public void a(final Object credentials) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // This runnable already runs on the UI thread, so
                            // updateConnectionState runs its work inline. The history entry is
                            // saved before the connecting dialog is dismissed.
                            updateConnectionState(true, ((ServerCredentials) credentials).getCountry(), ((ServerCredentials) credentials).getIp());

                            try {
                                if (connectingDialog != null && connectingDialog.isShowing()) {
                                    connectingDialog.dismiss();
                                }
                            } catch (Exception ignored) {
                                Log.e("===============", "connectingDialogDismiss: " + ignored.getMessage());
                            }
                            if (AppConstants.valueTwo.equals("free")) {
                                showInterstitialAd();
                            }
                        }
                    });
                }
            });
        } else {
            AppUtils.showToast(getResources().getString(R.string.went_wrong));
        }
    }

    /**
     * An ad is attempted when random.nextInt(max) returns 0, so the chance is 1 in the stored
     * randomNo. Example: 3 gives values 0, 1 or 2, so one call in three, and the default of 1
     * always gives 0. A stored value of 0 or less makes nextInt throw IllegalArgumentException,
     * which this method does not catch.
     */
    public void showInterstitialAd() {
        if (SharedPrefs.getPrefBoolean(VPN_Main_Screen.this, AppConfig.isAdShowOneTime)) {
            // In one-time mode, attempts stop for good once an ad's close callback sets
            // AppConfig.isInitialized to true.
            if (!AppConfig.isInitialized) {
                int randomNo;
                int max = SharedPrefs.getPrefInt(VPN_Main_Screen.this, AppConfig.randomNo, 1);
                Random random = new Random();
                randomNo = random.nextInt(max);
                if (randomNo == 0) {
                    AdClosedCallback adClosedCallBack = new AdClosedCallback() {
                        @Override
                        public void onAdClosed() {
                            AppConfig.isInitialized = true;
                        }
                    };
                    // The singleton's callback and activity fields are overwritten on every
                    // attempt, so the latest call replaces those of earlier ones.
                    AdHelper.getInstance().adClosedCallback = adClosedCallBack;
                    AdHelper.getInstance().currentActivity = VPN_Main_Screen.this;
                    AdHelper.getInstance().showInterstitial();
                }
            }
        } else {
            // Without the one-time flag, every call gets the same random attempt, and
            // isInitialized does not stop it.
            int randomNo;
            int max = SharedPrefs.getPrefInt(VPN_Main_Screen.this, AppConfig.randomNo, 1);
            Random random = new Random();
            randomNo = random.nextInt(max);
            if (randomNo == 0) {
                AdClosedCallback adClosedCallBack = new AdClosedCallback() {
                    @Override
                    public void onAdClosed() {
                        AppConfig.isInitialized = true;
                    }
                };
                AdHelper.getInstance().adClosedCallback = adClosedCallBack;
                AdHelper.getInstance().currentActivity = VPN_Main_Screen.this;
                AdHelper.getInstance().showInterstitial();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to countryRequestCode whose extras hold "country" starts a
        // connection. Any other result is ignored.
        if (resultCode == RESULT_OK && requestCode == countryRequestCode) {
            if (data == null) return;
            if (data.getExtras() != null && data.getExtras().containsKey("country")) {
                // onActivityResult runs on the main thread, so this runnable runs at once.
                // connectingDialog therefore exists before connectToCountry's callbacks try to
                // dismiss it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            connectingDialog = new Dialog(VPN_Main_Screen.this);
                            connectingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            connectingDialog.setCancelable(false);
                            connectingDialog.setContentView(R.layout.vpn_connection_dialog);
                            ImageView worldImage = (ImageView) connectingDialog.findViewById(R.id.imageview);
                            // DiskCacheStrategy.NONE keeps Glide from writing this animation to
                            // its disk cache.
                            Glide.with(VPN_Main_Screen.this)
                                    .applyDefaultRequestOptions(new RequestOptions()
                                            .diskCacheStrategy(DiskCacheStrategy.NONE))
                                    .load(R.drawable.world)
                                    .into(worldImage);
                            connectingDialog.show();
                        } catch (Exception ignored) {

                        }
                    }
                });
                connectToCountry(data.getExtras().getString("country"));
            }
        }
    }


    /**
     * super.onBackPressed is never called, so back never finishes the activity. Offline, it sends
     * the user to the home screen. Online, the path depends on customAdIsShow: when it is false
     * the rate dialog is shown, and when it is true the callback below picks a rate dialog, the
     * exit dialog or the home screen.
     */
    @Override
    public void onBackPressed() {
        if (new InternetChecker(this).isOnline()) {
            try {
                if (SharedPrefs.getPrefBoolean(VPN_Main_Screen.this, AppConfig.customAdIsShow)) {

                    AdCallback adCallBack = new AdCallback() {
                        @Override
                        public void onAdShown() {
                            // Clears customAdIsShow once the exit dialog is shown, so the next
                            // back press takes the else branch and shows the rate dialog.
                            SharedPrefs.setPrefBoolean(VPN_Main_Screen.this, AppConfig.customAdIsShow, false);
                        }

                        @Override
                        public void onAdFailed() {
                            // onAdFailed is the fallback on every path that cannot show the exit
                            // dialog, and it sends the user to the launcher.
                            Intent homeIntent = new Intent();
                            homeIntent.setAction(Intent.ACTION_MAIN);
                            homeIntent.addCategory(Intent.CATEGORY_HOME);
                            startActivity(homeIntent);
                        }

                        @Override
                        public void onRateRequested() {
                            RateDialogHelper.showRateDialog(VPN_Main_Screen.this);
                        }
                    };
                    AdHelper.getInstance().adCallback = adCallBack;

                    AdHelper adHelper = AdHelper.getInstance();
                    try {
                        if (new InternetChecker(adHelper.context).isOnline()) {
                            // The rate dialog takes priority. The exit dialog is built only when
                            // the exit-ad flag is set and a bitmap has already been preloaded.
                            if (SharedPrefs.getPrefBoolean(adHelper.context, AppConfig.isRateDialogShow)) {
                                if (adHelper.adCallback != null) {
                                    adHelper.adCallback.onRateRequested();
                                }
                            } else if (SharedPrefs.getPrefBoolean(adHelper.context, AppConfig.isExitAdShow)
                                    && BitmapPreloader.preloadedBitmap != null) {
                                String exitAdLink = SharedPrefs.getPrefString(adHelper.context, AppConfig.exitAdLink);
                                SharedPrefs.getPrefString(adHelper.context, AppConfig.exitAdTitle);
                                try {
                                    // Exit dialog showing the preloaded promotion image
                                    AppConfig.readScreenSize(adHelper.context);
                                    adHelper.exitDialog = new Dialog(adHelper.context, org.gs.customlist.R.style.MyAlertDialogStyle);
                                    adHelper.exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    adHelper.exitDialog.setContentView(org.gs.customlist.R.layout.layout_rate_us);
                                    adHelper.exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    Window window = adHelper.exitDialog.getWindow();
                                    WindowManager.LayoutParams attributes = window.getAttributes();
                                    attributes.gravity = Gravity.CENTER;
                                    // Clears FLAG_BLUR_BEHIND from the window flags and keeps the
                                    // dialog centred.
                                    attributes.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
                                    window.setAttributes(attributes);
                                    adHelper.exitDialog.getWindow().setLayout(AppConfig.widthPercent(89.0F),
                                            AppConfig.heightPercent(46.0F));
                                    RelativeLayout installLayout = (RelativeLayout) adHelper.exitDialog.findViewById(org.gs.customlist.R.id.img_appinstall);
                                    TextView rateUsButton = (TextView) adHelper.exitDialog.findViewById(org.gs.customlist.R.id.btnRateUs);
                                    TextView exitButton = (TextView) adHelper.exitDialog.findViewById(org.gs.customlist.R.id.btnExit);
                                    if (BitmapPreloader.preloadedBitmap != null) {
                                        BitmapDrawable drawable = new BitmapDrawable(adHelper.context.getResources(), BitmapPreloader.preloadedBitmap);
                                        // setBackground exists from API 16 onward. Older versions
                                        // fall back to the deprecated setBackgroundDrawable.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                            installLayout.setBackground(drawable);
                                        } else {
                                            installLayout.setBackgroundDrawable(drawable);
                                        }
                                    }
                                    rateUsButton.setOnClickListener(new RateButtonListener(adHelper, exitAdLink));
                                    exitButton.setOnClickListener(new ExitButtonListener(adHelper));
                                    // onAdShown runs before show(). If show() throws,
                                    // customAdIsShow is already cleared, and the catch below still
                                    // sends the user home.
                                    if (adHelper.adCallback != null) {
                                        adHelper.adCallback.onAdShown();
                                    }
                                    adHelper.exitDialog.show();
                                } catch (Exception e) {
                                    if (adHelper.adCallback != null) {
                                        adHelper.adCallback.onAdFailed();
                                    }
                                }
                            } else if (adHelper.adCallback != null) {
                                adHelper.adCallback.onAdFailed();
                            }
                        } else if (adHelper.adCallback != null) {
                            adHelper.adCallback.onAdFailed();
                        }
                    } catch (Exception e) {
                        Log.e("=>>>>", "" + e.getMessage());
                        if (adHelper.adCallback != null) {
                            adHelper.adCallback.onAdFailed();
                        }
                    }

                } else {
                    RateDialogHelper.showRateDialog(VPN_Main_Screen.this);
                }
            } catch (Exception ignored) {

            }
        } else {
            Intent homeIntent = new Intent();
            homeIntent.setAction(Intent.ACTION_MAIN);
            homeIntent.addCategory(Intent.CATEGORY_HOME);
            startActivity(homeIntent);
        }

    }


    /**
     * While d_2.c() is true, the countries tap asks to disconnect first and then opens the list
     * (startHydra true). The connection button instead only offers a disconnect.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.countries:
                if (!d_2.c())
                    openServerList();
                else showDisconnectDialog(true);
                break;
            case R.id.share:
                shareApp();
                break;
            case R.id.rate:
                openRatePage();
                break;
            case R.id.speedometer:
                startActivity(new Intent(VPN_Main_Screen.this, MainActivity.class));
                break;
            case R.id.connectionBtnLayout:
                if (d_2.a()) {
                    if (d_2.c())
                        showDisconnectDialog(false);
                    else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Setting "free" here lets the connection and country-list
                                // callbacks attempt an interstitial when they finish.
                                AppConstants.valueTwo = "free";
                                try {
                                    connectingDialog = new Dialog(VPN_Main_Screen.this);
                                    connectingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    connectingDialog.setCancelable(false);
                                    connectingDialog.setContentView(R.layout.vpn_connection_dialog);
                                    ImageView worldImage = (ImageView) connectingDialog.findViewById(R.id.imageview);
                                    Glide.with(VPN_Main_Screen.this)
                                            .applyDefaultRequestOptions(new RequestOptions()
                                                    .diskCacheStrategy(DiskCacheStrategy.NONE))
                                            .load(R.drawable.world)
                                            .into(worldImage);
                                    connectingDialog.show();
                                } catch (Exception ignored) {

                                }
                            }
                        });

                        // Requests the country list. The connecting dialog is already showing,
                        // because this click handler runs on the UI thread, where runOnUiThread
                        // runs the runnable at once.
                        d_2.a(new a_2() {
                            @Override
                            public void a(ApiRequest apiRequest, Object result) {
                                // Pick the country with the most servers
                                List<Country> countries = (List<Country>) result;
                                // Only a strictly larger server count replaces the current pick,
                                // so ties keep the earlier entry. Example: counts 3, 5, 5 select
                                // index 1. Entries with a null country are skipped, but if none
                                // qualifies, index 0 is used anyway. An empty list makes get(0)
                                // throw IndexOutOfBoundsException.
                                int index = 0, servers = 0;
                                for (int count = 0; count < countries.size(); count++) {
                                    if (countries.get(count).getCountry() != null) {
                                        if (servers < countries.get(count).getServers()) {
                                            servers = countries.get(count).getServers();
                                            index = count;
                                        }
                                    }
                                }
                                connectToCountry(countries.get(index).getCountry());
                            }

                            @Override
                            public void a(ApiException ex) {
                                // On failure no connection is attempted. The dialog is closed and
                                // an ad may be attempted, just as in startVpnConnection's failure
                                // path.
                                ex.printStackTrace();
                                try {
                                    if (connectingDialog != null && connectingDialog.isShowing()) {
                                        connectingDialog.dismiss();
                                    }
                                } catch (Exception ignored) {
                                    Log.e("===============", "connectingDialogDismiss: " + ignored.getMessage());
                                }
                                if (AppConstants.valueTwo.equals("free")) {
                                    showInterstitialAd();
                                }
                            }
                        });
                    }
                } else {
                    AppUtils.showToast(getResources().getString(R.string.went_wrong));
                }
                break;
        }
    }


    /**
     * Steps run in this order: layout, daily ad config, ad helper setup, native ad, an
     * interstitial preload after 2000 ms, an update check after 4000 ms, the d_2 call or the
     * offline dialog, asset loading, then view binding. The views are bound before the state check
     * at the end because updateConnectionState changes them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_main);
        // Once a day the ad config is fetched again.
        if (new DailyChecker(this).isNewDay()) {
            new AdConfigLoader(this).fetchConfig();
        }

        try {
            AdHelper adHelper = AdHelper.getInstance();
            try {
                // The helper's unit ids are reset on every create so that ids from an earlier
                // instance do not remain, then refilled from preferences where a value is stored.
                adHelper.context = this;
                adHelper.firstAdUnitId = null;
                adHelper.secondAdUnitId = null;
                AudienceNetworkAds.initialize(this);
                String adsAppId = SharedPrefs.getPrefString(this, AppConfig.googleAdmobAppId);
                if (adsAppId != null) {
                    MobileAds.initialize(this, adsAppId);
                }
                if (SharedPrefs.getPrefString(this, AppConfig.googleAd) != null) {
                    adHelper.firstAdUnitId = SharedPrefs.getPrefString(this, AppConfig.googleAd);
                }
                if (SharedPrefs.getPrefString(this, AppConfig.fbAd) != null) {
                    adHelper.secondAdUnitId = SharedPrefs.getPrefString(this, AppConfig.fbAd);
                }
                new BitmapPreloader(adHelper.context).execute();
                adHelper.context.sendBroadcast(new Intent(adHelper.context, AppInstallReciever.class));
                // Both statics come from activeId, with 1 as the default. If any earlier step
                // throws, the catch sets both to 1.
                AdHelper.adNetwork = AdHelper.savedAdNetwork = SharedPrefs.getPrefInt(this, AppConfig.activeId, 1);
            } catch (Exception e) {
                AdHelper.savedAdNetwork = 1;
                AdHelper.adNetwork = 1;
            }


            try {
                RelativeLayout adContainerBelow = findViewById(R.id.native_ad_container);
                AdHelper.getInstance().showNativeAd(null, null, adContainerBelow);
            } catch (Exception e) {

            }
            // After 2000 ms, and only while online, network 1 preloads through AdManager and
            // network 2 through FacebookInterstitial. Each needs a non-empty unit id, and any
            // other network value loads nothing.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (new InternetChecker(getApplicationContext()).isOnline()) {
                            AdHelper adHelper = AdHelper.getInstance();
                            if (new InternetChecker(adHelper.context).isOnline()) {
                                if (AdHelper.adNetwork == 1) {
                                    if (adHelper.firstAdUnitId != null && adHelper.firstAdUnitId.length() > 0) {
                                        adHelper.prepareFirstInterstitial();
                                        AdManager loader = AdManager.getInstance();
                                        loader.callback = adHelper.firstAdListener;
                                        loader.loadInterstitial(adHelper.context, adHelper.firstAdUnitId);
                                    }
                                } else if (AdHelper.adNetwork == 2 && adHelper.secondAdUnitId != null
                                        && adHelper.secondAdUnitId.length() > 0) {
                                    adHelper.prepareSecondInterstitial();
                                    FacebookInterstitial loader = FacebookInterstitial.getInstance();
                                    loader.callback = adHelper.secondAdListener;
                                    loader.loadInterstitial(adHelper.context, adHelper.secondAdUnitId);
                                }
                            }
                        }
                    } catch (Exception ignored) {

                    }
                }
            }, 2000);
        } catch (Exception e) {

        }

        try {
            scheduleUpdateCheck();
        } catch (Exception e) {

        }

        // Offline, the d_2 request is skipped completely and only the dialog and toast appear.
        // Online, a failure shows went_wrong, and handleError may then add a second toast of its
        // own.
        if (!AppUtils.isNetworkConnected()) {
            showNoInternetDialog();
            AppUtils.showToast(getResources().getString(R.string.no_internet));
        } else {
            d_2.a(new com.anchorfree.hydrasdk.api.f("anonymous"), new a_2() {
                @Override
                public void a(ApiRequest apiRequest, Object result) {

                }

                @Override
                public void a(ApiException ex) {
                    ex.printStackTrace();
                    AppUtils.showToast(getResources().getString(R.string.went_wrong));
                    handleError(ex);
                }
            });
        }


        loadLatLongJson();


        countryImage = findViewById(R.id.countryimage);

        countriesLayout = findViewById(R.id.countries);
        countriesLayout.setOnClickListener(this);

        shareButton = findViewById(R.id.share);
        rateButton = findViewById(R.id.rate);
        speedometerButton = findViewById(R.id.speedometer);

        connectionText = findViewById(R.id.connectionBtnText);
        connectionButton = findViewById(R.id.connectionBtnLayout);
        connectionButton.setOnClickListener(this);

        // country is still empty here, so a true d_2.c() leads to connectToCountry(""). If d_2.a()
        // is false, the views keep the look set by the layout.
        if (d_2.a()) {
            if (d_2.c()) {
                connectToCountry(country);
            } else {
                updateConnectionState(false, "", "0.0.0.0");
            }
        }

        shareButton.setOnClickListener(this);
        rateButton.setOnClickListener(this);
        speedometerButton.setOnClickListener(this);

    }

    /**
     * disconnect(false) closes the history entry without opening the server list. Then the timer
     * stops and the countryprefrencess preferences are cleared, all before super.onDestroy.
     */
    @Override
    public void onDestroy() {
        disconnect(false);
        updateTimer(false);
        SharedPreferences preferences = getSharedPreferences("countryprefrencess", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.apply();
        super.onDestroy();
    }

    /**
     * Only the disconnected look is restored here, when d_2.a() is true and d_2.c() is false. The
     * connected look is never set from onResume.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (d_2.a()) {
                if (!d_2.c()) {
                    updateConnectionState(false, "", "0.0.0.0");
                }
            }
        } catch (Exception ignored) {
        }

        try {
            if (!AppUtils.isNetworkConnected()) showNoInternetDialog();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // This registers the activity for both callback types. onError passes errors to
        // handleError, and the other callbacks do nothing.
        d_2.a((f) this);
        d_2.a((ClientListener) this);
    }

    /**
     * Share, history and rate menu items are handled and return true. Any other item returns
     * false, so the menu does not consume it. Failures while building or showing the popup are
     * ignored.
     */
    public void showPopup(View v) {
        try {
            PopupMenu popup = new PopupMenu(this, v);
            MenuInflater inflater = popup.getMenuInflater();
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    switch (menuItem.getItemId()) {
                        case R.id.share:
                            shareApp();
                            return true;
                        case R.id.history:
                            Intent history = new Intent(VPN_Main_Screen.this, VPN_History_Activity.class);
                            startActivity(history);
                            return true;
                        case R.id.rate:
                            openRatePage();
                            return true;
                        default:
                            return false;
                    }
                }
            });
            inflater.inflate(R.menu.menu, popup.getMenu());
            popup.show();
        } catch (Exception ignored) {
        }
    }

}
