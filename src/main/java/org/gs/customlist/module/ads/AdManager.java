/*
 * Holds one shared AdMob interstitial. getInstance creates the single AdManager on first use.
 * loadInterstitial builds a fresh InterstitialAd for the given unit id, starts its load and
 * attaches a listener. A failed load calls callback.onDismiss. Closing a shown ad reloads the same
 * object only while isAdShowOneTime is false and the activeId preference, defaulting to 1, equals
 * 1.
 */
package org.gs.customlist.module.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.gs.customlist.module.callbacks.OnDismissCallback;
import org.gs.customlist.module.classess.AppConfig;
import org.gs.customlist.module.classess.SharedPrefs;

public final class AdManager {

    /**
     * Replaced on every loadInterstitial call; callers reach the loaded ad through this field.
     */
    public InterstitialAd interstitialAd;
    /**
     * Must be set before loading, because the onAdFailedToLoad override calls it without a null check.
     */
    public OnDismissCallback callback;

    private static org.gs.customlist.module.ads.AdManager instance;

    public static org.gs.customlist.module.ads.AdManager getInstance() {
        if (instance == null)
            instance = new org.gs.customlist.module.ads.AdManager();
        return instance;
    }

    public void loadInterstitial(Context context, String adUnitId) {
        // Any exception while creating or loading the ad is swallowed, leaving whatever the field
        // holds at that point.
        try {
            this.interstitialAd = new InterstitialAd(context);
            this.interstitialAd.setAdUnitId(adUnitId);
            this.interstitialAd.loadAd(new AdRequest
                    .Builder()
                    .build());
            this.interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    callback.onDismiss();
                }

                @Override
                public void onAdClosed() {
                    if (context != null) {
                        if (!SharedPrefs.getPrefBoolean(context, AppConfig.isAdShowOneTime)) {
                            // The value 1 selects this AdMob manager; FacebookInterstitial reloads
                            // only when the same preference is 2.
                            if (SharedPrefs.getPrefInt(context, AppConfig.activeId, 1) == 1) {
                                // The reload reuses the existing InterstitialAd and its listener
                                // instead of building a new one.
                                interstitialAd.loadAd(new AdRequest
                                        .Builder()
                                        .build());
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
        }
    }
}
