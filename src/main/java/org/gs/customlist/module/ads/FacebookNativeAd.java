/*
 * Loads a Facebook native ad and binds it into a caller-supplied RelativeLayout. loadNativeAd
 * creates a NativeAd in the public field, registers the test device and starts loading. The
 * listener then handles the result. On success it clears the container and inflates
 * native_ad_layout_1. It fills the title, body, social context, sponsored label and call to
 * action, and registers the title and call-to-action button as the clickable views. On error it
 * shows the container and hands fallbackId to NativeAdLoader.loadAd with null as its second
 * argument, so that path goes no further.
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
import com.facebook.ads.AdSettings;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

import org.gs.customlist.R;

public final class FacebookNativeAd {

    /**
     * Overwritten by each loadNativeAd call on this instance; onAdLoaded compares against it to
     * ignore results from older requests.
     */
    public NativeAd nativeAd;
    Activity activity;

    public FacebookNativeAd(Activity activity) {
        this.activity = activity;
    }

    public void loadNativeAd(String fbPlid, String fallbackId, final RelativeLayout container) {
        try {
            // A null activity ends the call before any ad is created.
            if (activity == null) return;
            nativeAd = new NativeAd(activity, fbPlid);
            // Registers this string as a test device with the SDK before every load.
            AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                }

                @Override
                public void onError(Ad ad, AdError error) {
                    // The container is shown even on error, so any fallback ad drawn into it is
                    // visible.
                    container.setVisibility(View.VISIBLE);
                    if (activity != null) {
                        // Only a non-empty fallbackId starts the fallback load.
                        if (fallbackId != null)
                            if (fallbackId.length() > 0)
                                new NativeAdLoader(activity).loadAd(fallbackId, null, container);
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    if (nativeAd == null) return;
                    // A callback for an ad other than the current one is dropped; e.g. after two
                    // quick calls, the first ad's result no longer matches the field.
                    if (nativeAd != ad) return;
                    // Old content is removed first, so repeated successful loads show one ad, not
                    // a stack.
                    container.removeAllViews();
                    container.setVisibility(View.VISIBLE);
                    NativeAd ad1 = nativeAd;
                    RelativeLayout adContainer = container;
                    // A failure while binding is swallowed, which can leave the container holding
                    // a partly filled layout.
                    try {
                        // Unregistering first drops any views an earlier registration attached to
                        // this ad.
                        ad1.unregisterView();
                        // Inflated with attachToRoot false so the container's layout params apply;
                        // the explicit addView attaches it.
                        LinearLayout adView = (LinearLayout) LayoutInflater.from(activity)
                                .inflate(R.layout.native_ad_layout_1, adContainer, false);
                        adContainer.addView(adView);
                        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                        AdChoicesView adChoicesView = new AdChoicesView(activity, ad1, true);
                        // Index 0 puts the AdChoices icon before any other children of its holder.
                        adChoicesContainer.addView(adChoicesView, 0);

                        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
                        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

                        nativeAdTitle.setText(ad1.getAdvertiserName());
                        nativeAdBody.setText(ad1.getAdBodyText());
                        nativeAdSocialContext.setText(ad1.getAdSocialContext());
                        // INVISIBLE rather than GONE keeps the button's space when the ad has no
                        // call to action.
                        nativeAdCallToAction.setVisibility(ad1.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                        nativeAdCallToAction.setText(ad1.getAdCallToAction());
                        sponsoredLabel.setText(ad1.getSponsoredTranslation());
                        List<View> clickableViews = new ArrayList<>();
                        clickableViews.add(nativeAdTitle);
                        clickableViews.add(nativeAdCallToAction);
                        // The media and icon views are registered alongside the layout, but only
                        // the title and button are listed as clickable.
                        ad1.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });

            nativeAd.loadAd();

        } catch (Exception e) {
        }
    }
}
