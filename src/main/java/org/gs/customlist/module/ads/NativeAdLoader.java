package org.gs.customlist.module.ads;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.formats.i;
import com.google.android.gms.ads.j;

import org.gs.customlist.module.classess.AppConfig;
import org.gs.customlist.module.classess.SharedPrefs;

/**
 * Shows one native ad in a given container, and asks FacebookNativeAd for one when this ad request
 * fails.
 */
public final class NativeAdLoader {

    Activity activity;
    i nativeAd;

    public NativeAdLoader(Activity _activity) {
        this.activity = _activity;
    }

    public final void loadAd(String mainMobileId, String mainFacebookId, final RelativeLayout container) {

        try {

            // Nothing is requested without an activity or without a value stored under
            // AppConfig.googleAdmobAppId.
            if (activity == null || SharedPrefs.getPrefString(activity, AppConfig.googleAdmobAppId) == null) {
                return;
            }

            com.google.android.gms.ads.b_2.a_2 builder = new com.google.android.gms.ads.b_2.a_2(activity, mainMobileId);

            builder.a(new i.a_2() {
                @Override
                public void a(i ad) {

                    // The previous ad goes through k() before the field is overwritten, so the
                    // field only ever holds the latest ad.
                    if (nativeAd != null) {
                        nativeAd.k();
                    }

                    nativeAd = ad;

                    // A new view is inflated for each ad, with no parent, so it can be added to
                    // the container below.
                    UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(org.gs.customlist.R.layout.ad_unified, null);
                    adView.setMediaView((MediaView) adView.findViewById(org.gs.customlist.R.id.ad_media));
                    adView.setHeadlineView(adView.findViewById(org.gs.customlist.R.id.ad_headline));
                    adView.setBodyView(adView.findViewById(org.gs.customlist.R.id.ad_body));
                    adView.setCallToActionView(adView.findViewById(org.gs.customlist.R.id.ad_call_to_action));
                    adView.setIconView(adView.findViewById(org.gs.customlist.R.id.ad_app_icon));
                    adView.setPriceView(adView.findViewById(org.gs.customlist.R.id.ad_price));
                    adView.setStarRatingView(adView.findViewById(org.gs.customlist.R.id.ad_stars));
                    adView.setStoreView(adView.findViewById(org.gs.customlist.R.id.ad_store));
                    adView.setAdvertiserView(adView.findViewById(org.gs.customlist.R.id.ad_advertiser));

                    ((TextView) adView.getHeadlineView()).setText(ad.a());

                    // Optional assets: a missing body, call to action, price, store, rating or
                    // advertiser is made INVISIBLE so the layout keeps its space. A missing icon
                    // is made GONE.
                    if (ad.c() == null) {
                        adView.getBodyView().setVisibility(View.INVISIBLE);
                    } else {
                        adView.getBodyView().setVisibility(View.VISIBLE);
                        ((TextView) adView.getBodyView()).setText(ad.c());
                    }

                    if (ad.e() == null) {
                        adView.getCallToActionView().setVisibility(View.INVISIBLE);
                    } else {
                        adView.getCallToActionView().setVisibility(View.VISIBLE);
                        ((Button) adView.getCallToActionView()).setText(ad.e());
                    }

                    if (ad.d() == null) {
                        adView.getIconView().setVisibility(View.GONE);
                    } else {
                        ((ImageView) adView.getIconView()).setImageDrawable(ad.d().a());
                        adView.getIconView().setVisibility(View.VISIBLE);
                    }

                    if (ad.i() == null) {
                        adView.getPriceView().setVisibility(View.INVISIBLE);
                    } else {
                        adView.getPriceView().setVisibility(View.VISIBLE);
                        ((TextView) adView.getPriceView()).setText(ad.i());
                    }

                    if (ad.h() == null) {
                        adView.getStoreView().setVisibility(View.INVISIBLE);
                    } else {
                        adView.getStoreView().setVisibility(View.VISIBLE);
                        ((TextView) adView.getStoreView()).setText(ad.h());
                    }

                    if (ad.g() == null) {
                        adView.getStarRatingView().setVisibility(View.INVISIBLE);
                    } else {
                        ((RatingBar) adView.getStarRatingView()).setRating(ad.g().floatValue());
                        adView.getStarRatingView().setVisibility(View.VISIBLE);
                    }

                    if (ad.f() == null) {
                        adView.getAdvertiserView().setVisibility(View.INVISIBLE);
                    } else {
                        ((TextView) adView.getAdvertiserView()).setText(ad.f());
                        adView.getAdvertiserView().setVisibility(View.VISIBLE);
                    }

                    // The ad is attached only after every asset view has been registered and
                    // filled.
                    adView.setNativeAd(ad);

                    // Clearing first means the container holds only the newest ad, not a stack of
                    // them.
                    container.removeAllViews();
                    container.addView(adView);
                }
            });

            // Video options are built first because they have to be placed in the ad options
            // before the loader is built.
            j.a_2 videoBuilder = new j.a_2();
            videoBuilder.a = true;
            j videoOptions = videoBuilder.a();

            com.google.android.gms.ads.formats.c_2.a_2 ADOPTIONbUILDER = new com.google.android.gms.ads.formats.c_2.a_2();
            ADOPTIONbUILDER.d = videoOptions;

            builder.a(ADOPTIONbUILDER.a());

            // The failure listener has to be set before a() builds the loader.
            com.google.android.gms.ads.b_2 adLoader = builder.a(new com.google.android.gms.ads.a_2() {
                @Override
                public void a(int errorCode) {

                    // Fall back to the secondary ad source when loading fails
                    if (activity != null && mainFacebookId != null && mainFacebookId.length() > 0) {

                        FacebookNativeAd adLoader = new FacebookNativeAd(activity);
                        adLoader.loadNativeAd(mainFacebookId, null, container);
                    }
                }

            }).a();

            // Each loadAd call sends exactly one request. Any exception during setup ends the call
            // with no ad and no fallback.
            com.google.android.gms.ads.c_2 adRequest = new com.google.android.gms.ads.c_2.a_2().a();
            adLoader.a(adRequest);
        } catch (Exception e) {
        }
    }
}
