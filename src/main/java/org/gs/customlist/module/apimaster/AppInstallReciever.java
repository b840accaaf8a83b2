/*
 * Keeps the appInstalled preference flag in step with package broadcasts. An install of the
 * package saved as the custom target sets the flag true; removal of that package, or removal of
 * this app itself, sets it false. BitmapPreloader reads this flag before decoding its stored
 * image. All errors, including an intent with no data, are swallowed.
 */
package org.gs.customlist.module.apimaster;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.gs.customlist.module.classess.AppConfig;
import org.gs.customlist.module.classess.SharedPrefs;

public class AppInstallReciever extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        try {

            String action = intent.getAction();
            // For package broadcasts the data URI has the form package:name, so the
            // scheme-specific part is the package name.
            String packageName = intent.getData().getEncodedSchemeSpecificPart();

            // Other packages' events go to the install check and the removal check of the saved
            // target package. The last branch handles this app's own removal.
            if (!(packageName.equalsIgnoreCase(context.getPackageName()))) {

                if (action.equalsIgnoreCase(Intent.ACTION_PACKAGE_ADDED)) {

                    try {
                        String savedPackageName = SharedPrefs.getPrefString(context, AppConfig.customPackageName);

                        // The match ignores case; with no saved name the flag is left unchanged.
                        if (savedPackageName != null && savedPackageName.equalsIgnoreCase(packageName)) {
                            SharedPrefs.setPrefBoolean(context, AppConfig.appInstalled, true);
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (action.equalsIgnoreCase(Intent.ACTION_PACKAGE_REMOVED)
                        && packageName.equalsIgnoreCase(SharedPrefs.getPrefString(context, AppConfig.customPackageName))) {
                    SharedPrefs.setPrefBoolean(context, AppConfig.appInstalled, false);
                }

            } else if (action.equalsIgnoreCase(Intent.ACTION_PACKAGE_REMOVED)) {
                SharedPrefs.setPrefBoolean(context, AppConfig.appInstalled, false);
            }

        } catch (Exception ex) {
        }
    }

}
