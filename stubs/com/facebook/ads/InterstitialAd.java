// Stand-in for Facebook Audience Network's interstitial (outside code that can't run here): a
// loaded ad shows as a plain dialog built from its placement id; closing the dialog reports
// onInterstitialDismissed.
package com.facebook.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class InterstitialAd implements Ad {
    private final Context context;
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public InterstitialAdListener getAdListener() {
        return listener;
    }

    @Override
    public void loadAd() {
        loaded = false;
        AdSettings.load(this, placementId, listener, new Runnable() {
            @Override
            public void run() {
                loaded = true;
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded) return false;
        loaded = false;
        // Shows the ad as a plain alert dialog with a Close button, unlike Audience Network, which
        // opens its own full-screen activity for an interstitial.
        new AlertDialog.Builder(context).setMessage("Ad " + placementId).setPositiveButton("Close", null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (listener != null) listener.onInterstitialDismissed(InterstitialAd.this);
                    }
                }).show();
        if (listener != null) listener.onInterstitialDisplayed(this);
        return true;
    }
}
