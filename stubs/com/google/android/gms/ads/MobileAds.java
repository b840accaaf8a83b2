// Stand-in for AdMob's initializer (an ad service, which runs here as a plain stand-in): the
// stand-in's ads need no setup.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    public static void initialize(Context context, String appId) {
    }
}
