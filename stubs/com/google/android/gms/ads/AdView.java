// Stand-in for AdMob's banner view (an ad service, which runs here as a plain stand-in): a loaded
// banner shows a plain text built from its unit id.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private String unitId;
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
        setMinimumHeight((int) (size.heightDp * getResources().getDisplayMetrics().density));
    }

    public void setAdUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        StandIn.load(unitId, new Runnable() {
            @Override
            public void run() {
                TextView text = new TextView(getContext());
                text.setText("Ad " + unitId);
                removeAllViews();
                addView(text);
                if (listener != null) listener.onAdLoaded();
            }
        }, new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (listener != null) listener.onAdFailedToLoad(errorCode);
            }
        });
    }
}
