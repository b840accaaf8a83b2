// Stand-in for AdMob's native ad options and their builder (outside code that can't be had
// here); the builder's d is the video options.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.j;

public final class c_2 {
    final j videoOptions;

    c_2(j videoOptions) {
        this.videoOptions = videoOptions;
    }

    public static final class a_2 {
        public j d;

        public c_2 a() {
            return new c_2(d);
        }
    }
}
