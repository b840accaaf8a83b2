// Stand-in for Facebook Audience Network's banner view (outside code that can't run here): a
// loaded banner shows a plain text built from its placement id.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout implements Ad {
    private final String placementId;
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        this.placementId = placementId;
        setMinimumHeight((int) (size.heightDp * getResources().getDisplayMetrics().density));
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        AdSettings.load(this, placementId, listener, new Runnable() {
            @Override
            public void run() {
                TextView text = new TextView(getContext());
                text.setText("Ad " + placementId);
                addView(text);
            }
        });
    }
}
