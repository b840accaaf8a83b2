// Stand-in for AdMob's banner view (outside code that can't be had here): a loaded banner shows
// a plain text built from its unit id.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

public class e_2 extends FrameLayout {
    private String unitId;
    private a_2 listener;

    public e_2(Context context) {
        super(context);
    }

    public void setAdSize(d_2 size) {
        setMinimumHeight((int) (size.heightDp * getResources().getDisplayMetrics().density));
    }

    public void setAdUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setAdListener(a_2 listener) {
        this.listener = listener;
    }

    public void a(c_2 request) {
        StandIn.load(unitId, new Runnable() {
            @Override
            public void run() {
                TextView text = new TextView(getContext());
                text.setText("Ad " + unitId);
                removeAllViews();
                addView(text);
                if (listener != null) listener.a();
            }
        }, new a_2() {
            @Override
            public void a(int errorCode) {
                if (listener != null) listener.a(errorCode);
            }
        });
    }
}
