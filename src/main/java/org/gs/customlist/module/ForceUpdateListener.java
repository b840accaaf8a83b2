package org.gs.customlist.module;

import android.content.DialogInterface;

/**
 * The forced update dialog's Update button: opens the store page and leaves the app's screen.
 */
public final class ForceUpdateListener implements DialogInterface.OnClickListener {

    private final AdHelper adHelper;
    private final String packageName;

    public ForceUpdateListener(AdHelper adHelper, String packageName) {
        this.adHelper = adHelper;
        this.packageName = packageName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new UpdateListener(adHelper, packageName).onClick(dialog, which);
        adHelper.context.finish();
    }
}
