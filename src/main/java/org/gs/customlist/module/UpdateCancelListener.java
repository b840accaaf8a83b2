package org.gs.customlist.module;

import android.content.DialogInterface;

/**
 * The optional update dialog's Cancel button: closes the dialog.
 */
public final class UpdateCancelListener implements DialogInterface.OnClickListener {

    private final AdHelper adHelper;

    public UpdateCancelListener(AdHelper adHelper) {
        this.adHelper = adHelper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
