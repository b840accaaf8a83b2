// Stand-in for AdMob's interstitial ad (outside code that can't be had here): a loaded ad shows
// as a plain dialog built from its unit id; closing the dialog reports c() to the listener.
package com.google.android.gms.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class h {
    private final Context context;
    private String unitId;
    private a_2 listener;
    private boolean loaded;

    public h(Context context) {
        this.context = context;
    }

    public void a(String unitId) {
        this.unitId = unitId;
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    public a_2 getAdListener() {
        return listener;
    }

    public void a(c_2 request) {
        loaded = false;
        StandIn.load(unitId, new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) listener.a();
            }
        }, new a_2() {
            @Override
            public void a(int errorCode) {
                if (listener != null) listener.a(errorCode);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        new AlertDialog.Builder(context).setMessage("Ad " + unitId).setPositiveButton("Close", null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (listener != null) listener.c();
                    }
                }).show();
    }
}
