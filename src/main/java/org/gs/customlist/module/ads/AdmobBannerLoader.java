/*
 * Shows an AdMob smart banner inside a caller-supplied RelativeLayout. The ad view is created
 * hidden and loaded, and a listener moves it into the container only once loaded. On failure the
 * same container goes to FacebookNativeBannerAd with fallbackID and a null fallback of its own.
 * That call therefore ends the chain instead of coming back to AdMob.
 */
package org.gs.customlist.module.ads;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Loads an AdMob banner into the container. On onAdFailedToLoad it tries a Facebook native
 * banner with fallbackID.
 */
public final class AdmobBannerLoader {

    Activity activity;

    public AdmobBannerLoader(Activity activity) {
        this.activity = activity;
    }

    /**
     * Nothing happens when the activity is null or admobId is null or empty; any exception during
     * setup is swallowed.
     */
    public void loadAdmobBanner(final String admobId, final String fallbackID, final RelativeLayout container) {
        try {
            if (this.activity != null) {
                if (admobId != null) {
                    if (admobId.length() > 0) {
                        final AdView adView= new AdView(activity);
                        // SMART_BANNER lets the SDK choose the banner size from the screen width.
                        adView.setAdSize(AdSize.SMART_BANNER);
                        adView.setAdUnitId(admobId);
                        // Stays hidden until the listener's onAdLoaded runs, which replaces the
                        // container's contents with this view.
                        adView.setVisibility(View.GONE);

                        adView.loadAd(new AdRequest.Builder()
                                .build());
                        adView.setAdListener(new AdListener() {
                            @Override
                            public void onAdLoaded() {
                                // Clearing the container first replaces anything shown before,
                                // such as a failed Facebook banner view, with this banner.
                                container.removeAllViews();
                                container.addView(adView);
                                adView.setVisibility(View.VISIBLE);
                                // The container is also made visible, since callers may have
                                // hidden it.
                                container.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAdFailedToLoad(int errorCode) {
                                try {
                                    if (activity != null) {
                                        // Only a non-empty fallbackID triggers the Facebook
                                        // attempt; otherwise the container is left as it was.
                                        if (fallbackID != null)
                                            if (fallbackID.length() > 0)
                                                new FacebookNativeBannerAd(activity).loadNativeBannerAd(fallbackID, null, container);
                                    }
                                } catch (Exception ignored) {
                                }
                            }
                        });
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }
}
