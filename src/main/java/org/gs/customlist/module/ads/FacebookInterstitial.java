/*
 * Holds one shared Facebook interstitial, created on first getInstance call. loadInterstitial
 * builds a new InterstitialAd for adId, attaches a listener and starts loading. An error calls
 * callback.onComplete. Dismissing a shown ad reloads it only while isAdShowOneTime is false and
 * the activeId preference equals 2.
 */
package org.gs.customlist.module.ads;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import org.gs.customlist.module.callbacks.OnAdCallback;
import org.gs.customlist.module.classess.AppConfig;
import org.gs.customlist.module.classess.SharedPrefs;

public final class FacebookInterstitial {

    /**
     * Replaced on every loadInterstitial call; callers read the loaded ad from this field.
     */
    public InterstitialAd interstitialAd = null;
    private static FacebookInterstitial instance = null;
    /**
     * Must be assigned before loading, because onError calls it without a null check.
     */
    public OnAdCallback callback;

    public static FacebookInterstitial getInstance() {
        if (instance == null)
            instance = new FacebookInterstitial();
        return instance;
    }

    public void loadInterstitial(Context context, String adId) {
        try {
            interstitialAd = new InterstitialAd(context, adId);
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onError(Ad ad, AdError error) {
                    callback.onComplete();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {

                    if (context != null) {
                        if (!SharedPrefs.getPrefBoolean(context, AppConfig.isAdShowOneTime)) {
                            // The value 2 selects this Facebook manager, and AdManager reloads for
                            // 1. With the default of 1 this branch never reloads.
                            if (SharedPrefs.getPrefInt(context, AppConfig.activeId, 1) == 2) {
                                interstitialAd.loadAd();
                            }
                        }
                    }

                }
            });
            // Loading starts only after the listener is attached; exceptions anywhere in setup are
            // swallowed.
            interstitialAd.loadAd();
        } catch (Exception e) {
        }
    }
}
