// Stand-in for AdMob's native ad types (an ad service, which runs here as a plain stand-in): an
// ad's image is a plain orange square.
package com.google.android.gms.ads.formats;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public final class NativeAd {

    public static final class Image {
        public Drawable getDrawable() {
            return new ColorDrawable(Color.rgb(255, 152, 0));
        }
    }
}
