/*
 * Opens the store listing for packageName from the shared AdHelper's activity and then dismisses
 * the dialog; ForceUpdateListener reuses it and finishes the activity afterwards.
 */
package org.gs.customlist.module;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * The update dialog's Update button: opens the package's store page and closes the dialog.
 */
public final class UpdateListener implements DialogInterface.OnClickListener {

    private final AdHelper adHelper;
    private final String packageName;

    public UpdateListener(AdHelper adHelper, String packageName) {
        this.adHelper = adHelper;
        this.packageName = packageName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // adHelper.context must be set, since the store page is started from it.
        adHelper.context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        dialog.dismiss();
    }
}
