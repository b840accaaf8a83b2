/*
 * Gates a rate-me dialog with counters kept in the SharedPreferences file RateDialog. Each call
 * either sends the user to the home screen or shows the dialog. The dialog appears only while no
 * rating answer is recorded and the stored launch_count has run down to zero.
 */
package org.gs.customlist.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import org.gs.customlist.R;

public final class RateDialogHelper {

    public static void showRateDialog(final Context context) {
        // A null context returns at once, with no preference reads and no navigation.
        if (context == null) return;

        // The Activity casts below throw when the context is not an Activity. That exception, and
        // any other, ends the call silently.
        try {
            final SharedPreferences prefs = context.getSharedPreferences("RateDialog", 0);
            // Once isrategiven is true, every call just goes to the home screen.
            if (prefs.getBoolean("isrategiven", false)) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                ((Activity) context).startActivity(intent);
                return;
            }
            int launch_count = prefs.getInt("launch_count", 0);
            // Each positive count costs one call. With 2 stored, the first call writes 1 and goes
            // home, the second writes 0 and goes home, and the third shows the dialog.
            if (launch_count > 0) {
                prefs.edit().putInt("launch_count", launch_count - 1).commit();

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                ((Activity) context).startActivity(intent);
                return;
            } else {
                // A zero or negative count is stored back as 0 before the dialog is built.
                prefs.edit().putInt("launch_count", 0).commit();
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyAlertDialogStyle);
            builder.setTitle(R.string.rate_me_title).setMessage(R.string.rate_me_message).setPositiveButton(R.string.rate_me_positive_btn, (dialog, which) -> {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
                // The flag is written after the store page is opened, so later calls skip the
                // dialog.
                prefs.edit().putBoolean("isrategiven", true).commit();
            }).setNegativeButton(R.string.rate_me_negative_btn, (dialog, which) -> {
                // Declining also records isrategiven, so the dialog never shows again.
                prefs.edit().putBoolean("isrategiven", true).commit();
                dialog.dismiss();
            }).setNeutralButton(R.string.rate_me_neutral_btn, (dialog, which) -> {
                // The neutral button records nothing, so the next call with a zero count shows the
                // dialog again.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                dialog.dismiss();
                ((Activity) context).startActivity(intent);
            }).show();
        } catch (Exception e) {
        }
    }

}
