/*
 * Requests one native ad from the Google Mobile Ads SDK, binds its assets into an inflated layout
 * and makes that layout the only child of the given container. Nothing is requested when there is
 * no activity or no app id stored in preferences. The loaded ad is kept in a field so the next
 * load can destroy it. If the request fails and a secondary id is given, loading moves to the
 * secondary ad source with the same container. Any exception thrown while setting up the request
 * is swallowed.
 */
package org.gs.customlist.module.ads;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import org.gs.customlist.module.classess.AppConfig;
import org.gs.customlist.module.classess.SharedPrefs;

public final class NativeAdLoader {

    /**
     * Used to inflate the ad layout and to build the fallback loader; loadAd returns at once if it
     * is null.
     */
    Activity activity;
    UnifiedNativeAd nativeAd;

    public NativeAdLoader(Activity _activity) {
        this.activity = _activity;
    }

    /**
     * mainMobileId is the ad unit id passed to the builder, mainFacebookId is read only when
     * loading fails, and container receives whichever ad view gets built.
     */
    public final void loadAd(String mainMobileId, String mainFacebookId, final RelativeLayout container) {

        try {

            if (activity == null || SharedPrefs.getPrefString(activity, AppConfig.googleAdmobAppId) == null) {
                return;
            }

            AdLoader.Builder builder = new AdLoader.Builder(activity, mainMobileId);

            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {

                    // The previous ad is destroyed before the field is overwritten, so the
                    // field only ever holds the latest ad.
                    if (nativeAd != null) {
                        nativeAd.destroy();
                    }

                    nativeAd = ad;

                    // Inflated with no parent so it can be added to the container after every
                    // asset is bound.
                    UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(org.gs.customlist.R.layout.ad_unified, null);
                    // Each asset view is registered with the ad view so the SDK knows which view
                    // shows which asset.
                    adView.setMediaView((MediaView) adView.findViewById(org.gs.customlist.R.id.ad_media));
                    adView.setHeadlineView(adView.findViewById(org.gs.customlist.R.id.ad_headline));
                    adView.setBodyView(adView.findViewById(org.gs.customlist.R.id.ad_body));
                    adView.setCallToActionView(adView.findViewById(org.gs.customlist.R.id.ad_call_to_action));
                    adView.setIconView(adView.findViewById(org.gs.customlist.R.id.ad_app_icon));
                    adView.setPriceView(adView.findViewById(org.gs.customlist.R.id.ad_price));
                    adView.setStarRatingView(adView.findViewById(org.gs.customlist.R.id.ad_stars));
                    adView.setStoreView(adView.findViewById(org.gs.customlist.R.id.ad_store));
                    adView.setAdvertiserView(adView.findViewById(org.gs.customlist.R.id.ad_advertiser));

                    ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());

                    // Null optional assets are hidden; INVISIBLE keeps their space in the layout,
                    // while the icon below uses GONE so it takes no space.
                    if (ad.getBody() == null) {
                        adView.getBodyView().setVisibility(View.INVISIBLE);
                    } else {
                        adView.getBodyView().setVisibility(View.VISIBLE);
                        ((TextView) adView.getBodyView()).setText(ad.getBody());
                    }

                    if (ad.getCallToAction() == null) {
                        adView.getCallToActionView().setVisibility(View.INVISIBLE);
                    } else {
                        adView.getCallToActionView().setVisibility(View.VISIBLE);
                        ((Button) adView.getCallToActionView()).setText(ad.getCallToAction());
                    }

                    if (ad.getIcon() == null) {
                        adView.getIconView().setVisibility(View.GONE);
                    } else {
                        ((ImageView) adView.getIconView()).setImageDrawable(ad.getIcon().getDrawable());
                        adView.getIconView().setVisibility(View.VISIBLE);
                    }

                    if (ad.getPrice() == null) {
                        adView.getPriceView().setVisibility(View.INVISIBLE);
                    } else {
                        adView.getPriceView().setVisibility(View.VISIBLE);
                        ((TextView) adView.getPriceView()).setText(ad.getPrice());
                    }

                    if (ad.getStore() == null) {
                        adView.getStoreView().setVisibility(View.INVISIBLE);
                    } else {
                        adView.getStoreView().setVisibility(View.VISIBLE);
                        ((TextView) adView.getStoreView()).setText(ad.getStore());
                    }

                    if (ad.getStarRating() == null) {
                        adView.getStarRatingView().setVisibility(View.INVISIBLE);
                    } else {
                        ((RatingBar) adView.getStarRatingView()).setRating(ad.getStarRating().floatValue());
                        adView.getStarRatingView().setVisibility(View.VISIBLE);
                    }

                    if (ad.getAdvertiser() == null) {
                        adView.getAdvertiserView().setVisibility(View.INVISIBLE);
                    } else {
                        ((TextView) adView.getAdvertiserView()).setText(ad.getAdvertiser());
                        adView.getAdvertiserView().setVisibility(View.VISIBLE);
                    }

                    // Called after all asset views are registered and filled, binding this ad to
                    // the view.
                    adView.setNativeAd(ad);

                    // Clearing old children first keeps at most one ad view in the container, so a
                    // new ad replaces the earlier one.
                    container.removeAllViews();
                    container.addView(adView);
                }
            });

            // Video ads start muted.
            VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();

            builder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(videoOptions).build());

            // The failure listener has to be set before build() builds the loader.
            AdLoader adLoader = builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {

                    // Fall back to the secondary ad source when loading fails
                    if (activity != null && mainFacebookId != null && mainFacebookId.length() > 0) {

                        FacebookNativeAd adLoader = new FacebookNativeAd(activity);
                        adLoader.loadNativeAd(mainFacebookId, null, container);
                    }
                }

            }).build();

            AdRequest adRequest = new AdRequest.Builder().build();
            adLoader.loadAd(adRequest);
        } catch (Exception e) {
        }
    }
}
