// Stand-in for AdMob's video options and their builder (outside code that can't be had here);
// the builder's a is "start muted".
package com.google.android.gms.ads;

public final class j {
    final boolean startMuted;

    j(boolean startMuted) {
        this.startMuted = startMuted;
    }

    public static final class a_2 {
        public boolean a;

        public j a() {
            return new j(a);
        }
    }
}
