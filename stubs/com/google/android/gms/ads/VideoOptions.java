// Stand-in for AdMob's video options and their builder (an ad service, which runs here as a
// plain stand-in): the stand-in's ads have no video, so the options hold nothing.
package com.google.android.gms.ads;

public final class VideoOptions {

    public static final class Builder {
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
