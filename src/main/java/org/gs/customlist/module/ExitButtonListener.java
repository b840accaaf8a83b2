package org.gs.customlist.module;

import android.view.View;

/**
 * The exit dialog's exit button: closes the dialog and leaves the app's screen.
 */
public final class ExitButtonListener implements View.OnClickListener {

    private final AdHelper adHelper;

    public ExitButtonListener(AdHelper adHelper) {
        this.adHelper = adHelper;
    }

    @Override
    public void onClick(View view) {
        adHelper.exitDialog.dismiss();
        adHelper.context.finish();
    }
}
