// Stand-in for AdMob's native ad options and their builder (an ad service, which runs here as a
// plain stand-in): the stand-in's ads have no video, so the options hold nothing.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

public final class NativeAdOptions {

    public static final class Builder {
        public Builder setVideoOptions(VideoOptions videoOptions) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
