package org.gs.customlist.module.ads;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Loads an AdMob banner into the container. On the a(int) callback it tries a Facebook native
 * banner with fallbackID.
 */
public final class AdmobBannerLoader {

    Activity activity;

    public AdmobBannerLoader(Activity activity) {
        this.activity = activity;
    }

    public void loadAdmobBanner(final String admobId, final String fallbackID, final RelativeLayout container) {
        try {
            if (this.activity != null) {
                if (admobId != null) {
                    if (admobId.length() > 0) {
                        final com.google.android.gms.ads.e_2 adView= new com.google.android.gms.ads.e_2(activity);
                        adView.setAdSize(com.google.android.gms.ads.d_2.g);
                        adView.setAdUnitId(admobId);
                        // Stays hidden until the listener's a() runs, which replaces the
                        // container's contents with this view.
                        adView.setVisibility(View.GONE);

                        adView.a(new com.google.android.gms.ads.c_2.a_2()
                                .a());
                        adView.setAdListener(new com.google.android.gms.ads.a_2() {
                            @Override
                            public void a() {
                                container.removeAllViews();
                                container.addView(adView);
                                adView.setVisibility(View.VISIBLE);
                                container.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void a(int i) {
                                try {
                                    if (activity != null) {
                                        // Passing a null fallback stops the chain after one step.
                                        // Only a non-empty fallbackID triggers it.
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
