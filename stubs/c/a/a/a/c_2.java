// Stand-in for Fabric's entry point (crash reporting, a service that can't be had here): it only
// records the kits the app starts.
package c.a.a.a;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public final class c_2 {
    private static List<Object> kits;

    public static void a(Context context, Object... startedKits) {
        kits = Arrays.asList(startedKits);
    }
}
