// Stand-in for AdMob's ad sizes (outside code that can't be had here); g is the smart banner.
package com.google.android.gms.ads;

public final class d_2 {
    public static final d_2 g = new d_2(-1, 50);

    final int widthDp;
    final int heightDp;

    d_2(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }
}
