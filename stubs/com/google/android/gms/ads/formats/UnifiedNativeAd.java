// Stand-in for AdMob's unified native ad (an ad service, which runs here as a plain stand-in): a
// plain ad built from its unit id.
package com.google.android.gms.ads.formats;

public final class UnifiedNativeAd {
    private final String unitId;

    public UnifiedNativeAd(String unitId) {
        this.unitId = unitId;
    }

    public String getHeadline() {
        return "Ad " + unitId;
    }

    public String getBody() {
        return "An ad from unit " + unitId;
    }

    public NativeAd.Image getIcon() {
        return new NativeAd.Image();
    }

    public String getCallToAction() {
        return "Open";
    }

    public String getAdvertiser() {
        return null;
    }

    public Double getStarRating() {
        return null;
    }

    public String getStore() {
        return null;
    }

    public String getPrice() {
        return null;
    }

    public void destroy() {
    }

    /** Receives a loaded native ad. */
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
