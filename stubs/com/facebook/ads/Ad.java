// Stand-in for Facebook Audience Network's ad (outside code that can't run here, see BUILD-NOTES).
package com.facebook.ads;

public interface Ad {
    void loadAd();
}
