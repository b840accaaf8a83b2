/*
 * Lists VPN server countries in a single-tab ViewPager and reloads them on demand. onCreate
 * attaches a ServerListFragment bound to the shared countries list, then either calls loadServers
 * at once or, when d_2.c() is true, shows a dialog. That dialog's disconnect button passes d_2.a a
 * callback that calls loadServers on success. loadServers checks the network, spins the refresh
 * icon and requests the server list; the result callback refills and sorts countries and installs
 * a fresh adapter, while the error callback calls loadServers again until retryCount passes 3.
 */
package soldelin.freevpn.vpn.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import soldelin.freevpn.vpn.R;
import soldelin.freevpn.vpn.adapter.FragmentTabAdapter;
import soldelin.freevpn.vpn.fragment.ServerListFragment;
import soldelin.freevpn.vpn.utility.AppUtils;

import com.anchorfree.hydrasdk.api.ApiRequest;
import com.anchorfree.hydrasdk.api.data.Country;
import com.anchorfree.hydrasdk.d_2;
import com.anchorfree.hydrasdk.exception.ApiException;
import com.anchorfree.hydrasdk.exception.HydraException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.gs.customlist.module.AdHelper;

public class VPN_Servers_ListActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Filled in place with clear and add rather than replaced, so a fragment built with this list
     * holds the same object.
     */
    public List<Country> countries = new ArrayList<>();
    /**
     * Counts the requests made in one refresh: it rises on each networked call to loadServers and
     * returns to 0 on success, on giving up and when the network is missing.
     */
    private int retryCount = 0;
    private ViewPager viewPager;
    private ImageView refreshButton;
    Dialog disconnectDialog;

    private void startRefreshAnimation() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate_refresh);
        // Spins until clearAnimation is called, which happens on success, when retries run out or
        // when a retry finds no network.
        animation.setRepeatCount(Animation.INFINITE);
        refreshButton.startAnimation(animation);
    }

    /**
     * Needs refreshButton and viewPager to be set, which onCreate does before its first call.
     */
    final void loadServers() {
        if (AppUtils.isNetworkConnected()) {
            retryCount++;
            startRefreshAnimation();
            d_2.a(new com.anchorfree.hydrasdk.api.a_2() {
                @Override
                public final void a(ApiRequest apiRequest, Object result) {
                    // The result is cast to a list of Country without a check, and its entries are
                    // copied into countries after clearing it, so the list object stays the same.
                    List<Country> loaded = (List<Country>) result;
                    countries.clear();
                    for (int i = 0; i < loaded.size(); i++) {
                        countries.add(loaded.get(i));
                    }
                    // Sorted by getCountry ignoring case, so "at" comes before "BE" and "de" ties
                    // with "DE".
                    Collections.sort(countries, new Comparator<Country>() {
                        public final int compare(Country country, Country other) {
                            return country.getCountry().compareToIgnoreCase(other.getCountry());
                        }
                    });

                    // Each success builds a new adapter and a new fragment and puts them on the
                    // pager, replacing the pair set in onCreate.
                    FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager());
                    adapter.addFragment("Free Server", new ServerListFragment(VPN_Servers_ListActivity.this, countries));
                    viewPager.setAdapter(adapter);
                    refreshButton.clearAnimation();
                    retryCount = 0;
                }

                // Trace: the first call sets retryCount to 1; failures at 1, 2 and 3 call
                // loadServers again, raising it to 2, 3 and 4; a failure at 4 gives up. One
                // refresh therefore makes at most four requests.
                @Override
                public final void a(ApiException apiException) {
                    // Give up after a few attempts, otherwise retry
                    if (retryCount > 3) {
                        AppUtils.showToast("Failed to load servers");
                        refreshButton.clearAnimation();
                        retryCount = 0;
                        return;
                    }
                    // A retry checks the network again first, so a connection lost between
                    // attempts ends the loop through the no-network branch.
                    loadServers();
                }
            });
            return;
        }
        // No network: the spin stops and the counter is reset, so the next refresh starts counting
        // from 0.
        refreshButton.clearAnimation();
        retryCount = 0;
        AppUtils.showToast(getResources().getString(R.string.no_internet));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.backImageView) {
            // Tapping refresh while a request is pending starts another request and adds to the
            // same retryCount.
            if (id == R.id.refresh) {
                loadServers();
            }
            return;
        }
        onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vpn_activity_server_list);

        try {

            RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.banner_container);
            AdHelper.getInstance().showBanner(adContainer);


        } catch (Exception e) {
            // Failures to show the banner are ignored
        }
        findViewById(R.id.backImageView).setOnClickListener(this);
        refreshButton = (ImageView) findViewById(R.id.refresh);
        refreshButton.setOnClickListener(this);
        // countries is emptied before the first adapter is built, so the pager opens on an empty
        // list until a load succeeds.
        countries.clear();
        FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager());
        adapter.addFragment("Free Server", new ServerListFragment(this, countries));
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(adapter);
        // When d_2.c() is false the servers load at once; otherwise loading waits for the dialog
        // below.
        if (!d_2.c()) {
            loadServers();
            return;
        }
        // Servers can only be reloaded after the current connection is closed
        disconnectDialog = new Dialog(this);
        disconnectDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        disconnectDialog.setContentView(R.layout.disconnection_dialog);
        ((TextView) disconnectDialog.findViewById(R.id.disconnect)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                disconnectDialog.dismiss();
                final VPN_Servers_ListActivity activity = VPN_Servers_ListActivity.this;
                // On success the list loads; on failure the toast goes through runOnUiThread, so
                // it is shown on the main thread whichever thread delivers the callback.
                d_2.a(new com.anchorfree.hydrasdk.a.c_2() {
                    @Override
                    final public void a() {
                        activity.loadServers();
                    }

                    @Override
                    final public void a(HydraException hydraException) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                AppUtils.showToast(activity.getResources().getString(R.string.went_wrong));
                            }
                        });

                    }
                });
            }
        });
        ((TextView) disconnectDialog.findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener() {
            // Cancel closes the dialog without loading, so the pager keeps the empty list set
            // above.
            @Override
            public final void onClick(View view) {
                disconnectDialog.dismiss();
            }
        });
        disconnectDialog.show();
    }
}
