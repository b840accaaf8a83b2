// Stand-in for AdMob's ad request and its builder (outside code that can't be had here).
package com.google.android.gms.ads;

public final class c_2 {

    public static final class a_2 {
        public c_2 a() {
            return new c_2();
        }
    }
}
