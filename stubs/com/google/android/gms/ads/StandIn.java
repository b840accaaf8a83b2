// Stand-in for AdMob (an ad service, which runs here as a plain stand-in): what its ads share. A load delivers,
// on the main thread, a plain ad built from its unit id; an empty id fails, and so does the next
// load after a test's own call to failNextLoad().
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class StandIn {
    private static boolean failNext;

    public static void failNextLoad() {
        failNext = true;
    }

    /** Posts the outcome of a load: loaded runs for a non-empty id, else failed gets error code 3. */
    static void load(final String unitId, final Runnable loaded, final AdListener failed) {
        final boolean fail = failNext || unitId == null || unitId.isEmpty();
        failNext = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!fail) loaded.run();
                else if (failed != null) failed.onAdFailedToLoad(3);
            }
        });
    }
}
