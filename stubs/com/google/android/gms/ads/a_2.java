// Stand-in for AdMob's ad listener (outside code that can't be had here): a() loaded, a(int)
// failed to load, c() closed.
package com.google.android.gms.ads;

public abstract class a_2 {
    public void a() {
    }

    public void a(int errorCode) {
    }

    public void c() {
    }
}
