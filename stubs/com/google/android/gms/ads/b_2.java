// Stand-in for AdMob's native ad loader and its builder (outside code that can't be had here): a
// load delivers a plain native ad built from the unit id to the native-ad listener.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.i;

public final class b_2 {
    private final a_2 builder;

    b_2(a_2 builder) {
        this.builder = builder;
    }

    public void a(c_2 request) {
        StandIn.load(builder.unitId, new Runnable() {
            @Override
            public void run() {
                builder.nativeListener.a(new i(builder.context, builder.unitId));
            }
        }, builder.adListener);
    }

    public static final class a_2 {
        final Context context;
        final String unitId;
        i.a_2 nativeListener;
        com.google.android.gms.ads.a_2 adListener;

        public a_2(Context context, String unitId) {
            this.context = context;
            this.unitId = unitId;
        }

        public a_2 a(i.a_2 listener) {
            this.nativeListener = listener;
            return this;
        }

        public a_2 a(com.google.android.gms.ads.formats.c_2 options) {
            return this;
        }

        public a_2 a(com.google.android.gms.ads.a_2 listener) {
            this.adListener = listener;
            return this;
        }

        public b_2 a() {
            return new b_2(this);
        }
    }
}
