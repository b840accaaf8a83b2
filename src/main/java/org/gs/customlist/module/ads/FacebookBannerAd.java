/*
 * Shows a Facebook Audience Network banner of 50 dp height in a container. The view is added to
 * the container before loading starts. On error it falls back to AdmobBannerLoader with admobId
 * and a null fallback, which ends the chain.
 */
package org.gs.customlist.module.ads;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

public final class FacebookBannerAd {

    private AdView adView;
    Activity activity;

    public FacebookBannerAd(Activity activity) {
        this.activity = activity;
    }

    public void loadBannerAd(String admobId, String fbid, final RelativeLayout container) {
        try {
            if (activity == null) return;
            // fbid is passed to the SDK without a null or empty check, unlike admobId.
            adView = new AdView(activity, fbid, AdSize.BANNER_HEIGHT_50);
            adView.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError error) {
                    try {
                        if (activity != null) {
                            // Only a non-empty admobId starts the AdMob fallback; that banner
                            // clears the container when it loads.
                            if (admobId != null)
                                if (admobId.length() > 0)
                                    new AdmobBannerLoader(activity).loadAdmobBanner(admobId, null, container);
                        }
                    } catch (Exception ignored) {
                    }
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
            });

            // The banner view sits in the container from here on, whether or not its load
            // succeeds.
            container.addView(adView);

            adView.loadAd();
        } catch (Exception ignored) {
        }
    }
}
