/*
 * Loads a Facebook native banner ad and binds it into a caller-supplied RelativeLayout.
 * loadNativeBannerAd creates the NativeBannerAd only for a non-null activity and a non-empty
 * placement id, then attaches a listener and starts loading. On success the listener inflates
 * native_banner_ad_layout into the container and fills the title, social context, sponsored label
 * and call to action. It then registers the icon and the clickable views. On error it tries an
 * AdMob banner with fallbackID and a null fallback, so AdmobBannerLoader does not come back here.
 * Together with AdmobBannerLoader this gives a two-step chain in either starting direction.
 */
package org.gs.customlist.module.ads;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import java.util.ArrayList;
import java.util.List;

import org.gs.customlist.R;

public final class FacebookNativeBannerAd {
    Activity activity;
    /**
     * Overwritten by each load on this instance; onAdLoaded checks the loaded ad against it to
     * ignore results from older requests.
     */
    public NativeBannerAd nativeBannerAd;

    public FacebookNativeBannerAd(Activity activity) {
        this.activity = activity;
    }

    public void loadNativeBannerAd(final String bannerFbPlid, final String fallbackID, final RelativeLayout container) {
        try {
            if (activity != null) {
                // A null or empty placement id skips loading entirely, which also ends a fallback
                // chain that arrives with one.
                if (bannerFbPlid != null) {
                    if (bannerFbPlid.length() > 0) {
                        nativeBannerAd = new NativeBannerAd(activity, bannerFbPlid);
                        nativeBannerAd.setAdListener(new NativeAdListener() {
                            @Override
                            public void onError(Ad ad, AdError error) {
                                // Exceptions in the fallback are swallowed, leaving the container
                                // as it was.
                                try {
                                    if (activity != null) {
                                        // Only a non-empty fallbackID starts the AdMob banner,
                                        // which replaces the container's contents when it loads.
                                        if (fallbackID != null)
                                            if (fallbackID.length() > 0)
                                                new AdmobBannerLoader(activity).loadAdmobBanner(fallbackID, null, container);
                                    }
                                } catch (Exception e) {
                                }
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                if (nativeBannerAd == null) return;
                                // A result for an ad other than the current one is ignored, so an
                                // older request cannot bind its views.
                                if (nativeBannerAd != ad) return;
                                NativeBannerAd ad1 = nativeBannerAd;
                                RelativeLayout container1 = container;
                                // Unlike FacebookNativeAd, the container is not cleared first, so
                                // the new layout is added after any views it already holds.
                                container.setVisibility(View.VISIBLE);
                                // Unregistering drops views from any earlier registration of this
                                // ad before the new layout is bound.
                                ad1.unregisterView();
                                // Inflated with attachToRoot false so the container's layout
                                // params apply, then attached by the explicit addView.
                                LinearLayout adView = (LinearLayout) LayoutInflater.from(activity)
                                        .inflate(R.layout.native_banner_ad_layout, container1, false);
                                container1.addView(adView);
                                RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                                AdChoicesView adChoicesView = new AdChoicesView(activity, ad1, true);
                                // Index 0 places the AdChoices icon ahead of other children in its
                                // holder.
                                adChoicesContainer.addView(adChoicesView, 0);

                                TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                                TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                                TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
                                AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
                                Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
                                nativeAdCallToAction.setText(ad1.getAdCallToAction());
                                // INVISIBLE keeps the button's space in the layout when the ad has
                                // no call to action.
                                nativeAdCallToAction.setVisibility(ad1.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                                nativeAdTitle.setText(ad1.getAdvertiserName());
                                nativeAdSocialContext.setText(ad1.getAdSocialContext());
                                sponsoredLabel.setText(ad1.getSponsoredTranslation());
                                // Only the title and call-to-action button are listed as
                                // clickable; the icon is passed separately.
                                List<View> clickableViews = new ArrayList<>();
                                clickableViews.add(nativeAdTitle);
                                clickableViews.add(nativeAdCallToAction);
                                // The banner form registers the icon view with no media view,
                                // unlike the full native ad.
                                ad1.registerViewForInteraction(adView, nativeAdIconView, clickableViews);
                            }

                            @Override
                            public void onAdClicked(Ad ad) {

                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {

                            }

                            @Override
                            public void onMediaDownloaded(Ad ad) {

                            }
                        });
                        // Loading starts after the listener is attached; any exception in setup is
                        // swallowed.
                        nativeBannerAd.loadAd();
                    }
                }
            }
        } catch (Exception e) {
        }

    }
}
