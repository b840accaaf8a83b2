// Stand-in for Facebook Audience Network's settings (outside code that can't run here). The next
// load fails after a test's own call to failNextLoad().
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public final class AdSettings {
    private static final Set<String> testDevices = new HashSet<>();
    private static boolean failNext;

    public static void addTestDevice(String deviceHash) {
        testDevices.add(deviceHash);
    }

    public static void failNextLoad() {
        failNext = true;
    }

    /** Posts a load's outcome to the main thread: a non-empty placement id loads, else an error. */
    static void load(final Ad ad, String placementId, final AdListener listener, final Runnable loaded) {
        final boolean fail = failNext || placementId == null || placementId.isEmpty();
        failNext = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fail) {
                    if (listener != null) listener.onError(ad, AdError.NO_FILL);
                    return;
                }
                if (loaded != null) loaded.run();
                if (listener != null) listener.onAdLoaded(ad);
            }
        });
    }
}
