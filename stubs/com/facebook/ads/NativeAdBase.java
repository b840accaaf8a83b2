// Stand-in for Facebook Audience Network's native ads (outside code that can't run here): a plain
// ad whose texts are built from its placement id.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public abstract class NativeAdBase implements Ad {
    final Context context;
    final String placementId;
    private NativeAdListener listener;
    View registeredView;

    NativeAdBase(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        AdSettings.load(this, placementId, listener, null);
    }

    public void unregisterView() {
        registeredView = null;
    }

    /**
     * Gives a fixed text built from the placement id, even before or without a load, unlike
     * Audience Network, whose texts come from the loaded ad.
     */
    public String getAdvertiserName() {
        return "Ad " + placementId;
    }

    public String getAdSocialContext() {
        return "Sponsored content";
    }

    public boolean hasCallToAction() {
        return true;
    }

    public String getAdCallToAction() {
        return "Install";
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    void register(View view, List<View> clickableViews) {
        registeredView = view;
        for (View clickable : clickableViews) {
            clickable.setClickable(true);
        }
    }
}
