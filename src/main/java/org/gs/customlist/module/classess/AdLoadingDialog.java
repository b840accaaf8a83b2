/*
 * Shows a centred, untitled dialog from a layout resource and sizes it to 60% of the screen width
 * and 30% of its height, using the screen size that AppConfig caches. The dialog cannot be
 * cancelled by the user, so only dismiss() closes it. Both methods swallow every exception.
 */
package org.gs.customlist.module.classess;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import org.gs.customlist.R;

public final class AdLoadingDialog
{
    Dialog dialog;
    Activity activity;

    public AdLoadingDialog(Activity activity)
    {
        this.activity = activity;
    }

    public final void show()
    {
        try
        {
            // Must run before widthPercent/heightPercent, which return 0 while the cached size is
            // still 0.
            AppConfig.readScreenSize(activity);
            // Each call replaces the field, so dismiss() only reaches the most recently shown
            // dialog.
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.adshowing_layout);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Back press and outside touches are ignored.
            dialog.setCancelable(false);
            attributes.gravity = Gravity.CENTER;
            attributes.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
            window.setAttributes(attributes);
            dialog.getWindow().setLayout(AppConfig.widthPercent(60), AppConfig.heightPercent(30));
            dialog.show();
        } catch (Exception ignored)
        {

        }
    }
    public final void dismiss()
    {
        try
        {
            // Skipped before show() has created the dialog.
            if (dialog!=null) {
                dialog.dismiss();
            }
        }
        catch (Exception ignored)
        {

        }
    }
}
