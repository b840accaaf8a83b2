package org.gs.customlist.module;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The exit dialog's promotion button: closes the dialog and opens the promoted link.
 */
public final class RateButtonListener implements View.OnClickListener {

    private final AdHelper adHelper;
    private final String link;

    public RateButtonListener(AdHelper adHelper, String link) {
        this.adHelper = adHelper;
        this.link = link;
    }

    @Override
    public void onClick(View view) {
        adHelper.exitDialog.dismiss();
        if (link != null) {
            adHelper.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        }
    }
}
