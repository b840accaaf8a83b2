// Stand-in for AdMob's ad request and its builder (an ad service, which runs here as a plain
// stand-in).
package com.google.android.gms.ads;

public final class AdRequest {

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
