package org.gs.customlist.module.ads;

import android.content.Context;

import org.gs.customlist.module.callbacks.OnDismissCallback;
import org.gs.customlist.module.classess.AppConfig;
import org.gs.customlist.module.classess.SharedPrefs;

/**
 * Lazily created singleton that holds the current interstitial and its callback.
 */
public final class AdManager {

    public com.google.android.gms.ads.h interstitialAd;
    /**
     * Must be set before loading, because the a(int) override calls it without a null check.
     */
    public OnDismissCallback callback;

    private static org.gs.customlist.module.ads.AdManager instance;

    public static org.gs.customlist.module.ads.AdManager getInstance() {
        if (instance == null)
            instance = new org.gs.customlist.module.ads.AdManager();
        return instance;
    }

    public void loadInterstitial(Context context, String adUnitId) {
        try {
            // Each call replaces the previous instance and its listener.
            this.interstitialAd = new com.google.android.gms.ads.h(context);
            this.interstitialAd.a(adUnitId);
            this.interstitialAd.a(new com.google.android.gms.ads.c_2
                    .a_2()
                    .a());
            this.interstitialAd.a(new com.google.android.gms.ads.a_2() {
                @Override
                public void a() {
                    super.a();
                }

                @Override
                public void a(int i) {
                    super.a(i);
                    callback.onDismiss();
                }

                @Override
                public void c() {
                    // Reloads only while isAdShowOneTime is false and activeId is 1 (1 is the
                    // default when unset). FacebookInterstitial reloads for activeId 2, so only
                    // one of them refills.
                    if (context != null) {
                        if (!SharedPrefs.getPrefBoolean(context, AppConfig.isAdShowOneTime)) {
                            if (SharedPrefs.getPrefInt(context, AppConfig.activeId, 1) == 1) {
                                interstitialAd.a(new com.google.android.gms.ads.c_2
                                        .a_2()
                                        .a());
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
        }
    }
}
