// Stand-in for AdMob's interstitial ad (an ad service, which runs here as a plain stand-in): a
// loaded ad shows as a plain dialog built from its unit id; closing it reports onAdClosed().
package com.google.android.gms.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class InterstitialAd {
    private final Context context;
    private String unitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public AdListener getAdListener() {
        return listener;
    }

    public void loadAd(AdRequest request) {
        loaded = false;
        StandIn.load(unitId, new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) listener.onAdLoaded();
            }
        }, new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (listener != null) listener.onAdFailedToLoad(errorCode);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Shows a plain dialog whether or not an ad has loaded, unlike AdMob, which shows nothing
     * until a load has succeeded.
     */
    public void show() {
        loaded = false;
        new AlertDialog.Builder(context).setMessage("Ad " + unitId).setPositiveButton("Close", null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (listener != null) listener.onAdClosed();
                    }
                }).show();
    }
}
