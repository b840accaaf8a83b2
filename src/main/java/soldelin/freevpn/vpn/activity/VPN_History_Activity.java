/*
 * Shows the stored connection history in a list and lets the user clear it. onCreate reads the
 * history through PreferenceUtils and then does one of two things. When it has entries, it
 * attaches a HistoryAdapter and shows the list and the clear icon; otherwise it hides both and
 * shows the empty-text view. A confirmed clear writes an empty JSONArray and makes the same choice
 * again. It may then request an interstitial through AdHelper, gated by a random draw and, when a
 * stored flag is set, by the static AppConfig.isInitialized flag that the ad-closed callback sets.
 */
package soldelin.freevpn.vpn.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import soldelin.freevpn.vpn.R;
import soldelin.freevpn.vpn.adapter.HistoryAdapter;
import soldelin.freevpn.vpn.utility.AppUtils;
import soldelin.freevpn.vpn.utility.PreferenceUtils;

import org.gs.customlist.module.AdHelper;
import org.gs.customlist.module.callbacks.AdClosedCallback;
import org.gs.customlist.module.classess.AppConfig;
import org.gs.customlist.module.classess.SharedPrefs;
import org.json.JSONArray;

import java.util.Random;

 public class VPN_History_Activity extends AppCompatActivity implements View.OnClickListener  {
    /**
     * Replaced rather than updated whenever the list is shown again, because HistoryAdapter reads
     * the history only once, when it is built.
     */
    HistoryAdapter historyAdapter;
    ImageView clearButton;
    TextView emptyText;
    ListView historyList;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Sends the back icon to onBackPressed and the clear icon to a confirmation dialog; any other
     * view id falls through to the return and does nothing.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.backImageView) {
            if (id == R.id.clear) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Clear History");
                builder.setMessage("Are you sure you want to clear History?");
                builder.setPositiveButton("Clear", new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int i) {
                        PreferenceUtils.saveHistory(VPN_History_Activity.this, new JSONArray());
                        AppUtils.showToast("Clear History");
                        dialogInterface.dismiss();
                        // The stored history is read back rather than assumed empty, and the same
                        // three-view choice as in onCreate follows: list and clear icon visible
                        // when it has entries, otherwise only the empty text.
                        if (PreferenceUtils.getHistory(VPN_History_Activity.this).length() > 0) {
                            VPN_History_Activity.this.historyAdapter = new HistoryAdapter(VPN_History_Activity.this);
                            VPN_History_Activity.this.historyList.setAdapter(VPN_History_Activity.this.historyAdapter);
                            VPN_History_Activity.this.historyList.setVisibility(View.VISIBLE);
                            VPN_History_Activity.this.clearButton.setVisibility(View.VISIBLE);
                            VPN_History_Activity.this.emptyText.setVisibility(View.GONE);
                        } else {
                            VPN_History_Activity.this.historyList.setVisibility(View.GONE);
                            VPN_History_Activity.this.clearButton.setVisibility(View.GONE);
                            VPN_History_Activity.this.emptyText.setVisibility(View.VISIBLE);
                        }
                        // With the one-time flag set, the ad is tried only while
                        // AppConfig.isInitialized is false; the close callback sets it to true, so
                        // once one ad has been closed, later clears in the same process skip the
                        // ad.
                        if(SharedPrefs.getPrefBoolean(VPN_History_Activity.this, AppConfig.isAdShowOneTime)){
                            if(!AppConfig.isInitialized){

                                int randNo = SharedPrefs.getPrefInt(VPN_History_Activity.this, AppConfig.randomNo, 1);
                                // Random.nextInt(randNo) returns 0 to randNo - 1, so the ad is
                                // requested with odds of 1 in randNo: the default of 1 always
                                // gives 0, and a stored 4 gives one chance in four. The stored
                                // value must be at least 1, since nextInt rejects smaller bounds.
                                int rand = new Random().nextInt(randNo);
                                if (rand == 0){

                                    AdClosedCallback adCallback = new AdClosedCallback() {
                                        @Override
                                        public void onAdClosed() {
                                            AppConfig.isInitialized = true;
                                        }
                                    };

                                    // The callback and activity are assigned on the shared
                                    // AdHelper instance before showInterstitial is called, so they
                                    // are already in place when that call runs.
                                    AdHelper.getInstance().adClosedCallback = adCallback;
                                    AdHelper.getInstance().currentActivity = VPN_History_Activity.this;
                                    AdHelper.getInstance().showInterstitial();
                                }


                            }
                        }
                        else {

                            // Without the one-time flag, isInitialized is not checked, so every
                            // confirmed clear makes a fresh random draw; the callback still sets
                            // the flag.
                            int randNo = SharedPrefs.getPrefInt(VPN_History_Activity.this, AppConfig.randomNo, 1);
                            int rand = new Random().nextInt(randNo);
                            if (rand == 0){

                                AdClosedCallback adCallback = new AdClosedCallback() {
                                    @Override
                                    public void onAdClosed() {
                                        AppConfig.isInitialized = true;
                                    }
                                };

                                AdHelper.getInstance().adClosedCallback = adCallback;
                                AdHelper.getInstance().currentActivity = VPN_History_Activity.this;
                                AdHelper.getInstance().showInterstitial();
                            }


                        }
                    }
                });
                // Cancel only closes the dialog and leaves the stored history untouched.
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public final void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                // No dialog is opened over an activity that is already closing.
                if (!isFinishing()) {
                    builder.create().show();
                }
            }
            return;
        }
        // Reached only for the back icon.
        onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vpn_activity_history);

        findViewById(R.id.backImageView).setOnClickListener(this);

        // The banner is wrapped so that a failure there still lets the rest of onCreate set up the
        // list.
        try {

            RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.banner_container);
            AdHelper.getInstance().showBanner(adContainer);


        } catch (Exception e) {
            // Failures to show the banner are ignored
        }

        // The three views must be found before the history check below, because both of its
        // branches change their visibility.
        clearButton = (ImageView) findViewById(R.id.clear);
        clearButton.setOnClickListener(this);
        emptyText = (TextView) findViewById(R.id.txtNoData);
        historyList = (ListView) findViewById(R.id.historyList);
        // An empty stored history leaves the list with no adapter at all.
        if (PreferenceUtils.getHistory(this).length() > 0) {
            historyAdapter = new HistoryAdapter(this);
            historyList.setAdapter(historyAdapter);
            historyList.setVisibility(View.VISIBLE);
            clearButton.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
            return;
        }
        historyList.setVisibility(View.GONE);
        clearButton.setVisibility(View.GONE);
        emptyText.setVisibility(View.VISIBLE);
    }
}
