// Stand-in for AdMob's initializer (outside code that can't be had here): it records the app id.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class apx {
    private static final apx instance = new apx();
    private String appId;

    public static apx a() {
        return instance;
    }

    public void a(Context context, String appId) {
        this.appId = appId;
    }
}
