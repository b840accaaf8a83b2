// Stand-in for Facebook Audience Network's native ad listener (outside code that can't run here).
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
