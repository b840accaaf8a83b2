// Stand-in for AdMob's unified native ad (outside code that can't be had here): a plain ad built
// from its unit id. a() headline, c() body, d() icon, e() call to action, f() advertiser, g()
// star rating, h() store, i() price, k() destroy.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public final class i {
    private final Context context;
    private final String unitId;

    public i(Context context, String unitId) {
        this.context = context;
        this.unitId = unitId;
    }

    public String a() {
        return "Ad " + unitId;
    }

    public String c() {
        return "An ad from unit " + unitId;
    }

    public Image d() {
        return new Image();
    }

    public String e() {
        return "Open";
    }

    public String f() {
        return null;
    }

    public Double g() {
        return null;
    }

    public String h() {
        return null;
    }

    public String i() {
        return null;
    }

    public void k() {
    }

    /** The ad's icon. */
    public static final class Image {
        public Drawable a() {
            return new ColorDrawable(Color.rgb(255, 152, 0));
        }
    }

    /** Receives a loaded native ad. */
    public interface a_2 {
        void a(i ad);
    }
}
