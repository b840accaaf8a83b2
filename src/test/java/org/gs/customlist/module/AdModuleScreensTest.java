/*
 * Robolectric tests for the ad module's screens and helpers, each run against a freshly set-up
 * AppCompatActivity. They check that DailyChecker reports a new day once per date stored in
 * SharedPrefs. They check that the rate dialog's three buttons record or skip the rating and
 * decide whether the user is sent to the home screen. The custom ad page must show its intent
 * extras and open the store, and the loading dialog must size itself from AppConfig's screen
 * percentages.
 */
package org.gs.customlist.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import org.gs.customlist.R;
import org.gs.customlist.module.classess.AdLoadingDialog;
import org.gs.customlist.module.classess.AppConfig;
import org.gs.customlist.module.classess.SharedPrefs;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdModuleScreensTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own activity.
     */
    final Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    @Test
    public void dailyCheckerReportsEachNewDayOnce() {
        DailyChecker checker = new DailyChecker(activity);
        // The first call is expected true and an immediate second call false, so the first call
        // records today.
        assertTrue(checker.isNewDay());
        assertFalse(checker.isNewDay());

        SharedPrefs.setPrefBoolean(activity, AppConfig.isDownloadComplete, true);
        // An old stored date makes the next call true and is expected to clear the
        // download-complete flag, and a second call is false again.
        SharedPrefs.setPrefString(activity, AppConfig.isDateChange, "2000-01-01");
        assertTrue(checker.isNewDay());
        assertFalse(SharedPrefs.getPrefBoolean(activity, AppConfig.isDownloadComplete));
        assertFalse(checker.isNewDay());

        // A stored value that is not a date makes isNewDay return false rather than throw.
        SharedPrefs.setPrefString(activity, AppConfig.isDateChange, "not a date");
        assertFalse(checker.isNewDay());
    }

    /**
     * Matches an intent for the launcher home screen: ACTION_MAIN with CATEGORY_HOME.
     */
    static boolean goesHome(Intent intent) {
        return intent != null && Intent.ACTION_MAIN.equals(intent.getAction()) && intent.hasCategory(Intent.CATEGORY_HOME);
    }

    @Test
    public void rateDialogRatesDeclinesOrPostponesAndAnAnswerSendsHome() {
        // RateDialogHelper is expected to keep its state in the RateDialog preferences file, under
        // isrategiven and launch_count.
        SharedPreferences prefs = activity.getSharedPreferences("RateDialog", 0);
        RateDialogHelper.showRateDialog(activity);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.rate_me_title), ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // The neutral button postpones: it sends the user home and records no rating. Idling the
        // main looper lets work posted by the click finish before the checks.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(goesHome(shadowOf(activity).getNextStartedActivity()));
        assertFalse(prefs.contains("isrategiven"));

        RateDialogHelper.showRateDialog(activity);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(prefs.getBoolean("isrategiven", false));

        // Once a rating is recorded, showing the dialog again is expected to send the user home.
        RateDialogHelper.showRateDialog(activity);
        assertTrue(goesHome(shadowOf(activity).getNextStartedActivity()));

        // With no rating and a launch count of 2, the call is expected to send the user home and
        // lower the count to 1.
        prefs.edit().putBoolean("isrategiven", false).putInt("launch_count", 2).commit();
        RateDialogHelper.showRateDialog(activity);
        assertTrue(goesHome(shadowOf(activity).getNextStartedActivity()));
        assertEquals(1, prefs.getInt("launch_count", 0));

        prefs.edit().putInt("launch_count", 0).commit();
        RateDialogHelper.showRateDialog(activity);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs.getBoolean("isrategiven", false));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void customAdPageShowsItsExtrasClosesAndOpensTheStore() {
        // The page reads appname, packagename and desc from its intent.
        Intent intent = new Intent(activity, InterstrialADActivity.class).putExtra("appname", "Promoted App")
                .putExtra("packagename", "org.example.promoted").putExtra("desc", "Try it");
        InterstrialADActivity page = Robolectric.buildActivity(InterstrialADActivity.class, intent).setup().get();
        assertEquals("Promoted App", ((TextView) page.findViewById(R.id.tv_appname)).getText().toString());
        assertEquals("Try it", ((TextView) page.findViewById(R.id.tv_discription)).getText().toString());

        page.findViewById(R.id.rlt_install).performClick();
        // The install link puts a URL-encoded customAd referrer before the package id.
        assertEquals("https://play.google.com/store/apps/details?referrer=utm_source%3DcustomAd&id=org.example.promoted",
                shadowOf(page).getNextStartedActivity().getDataString());
        page.findViewById(R.id.iv_close).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void loadingDialogTakesItsShareOfTheScreenUntilDismissed() {
        AdLoadingDialog loading = new AdLoadingDialog(activity);
        loading.show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The window width must equal AppConfig.widthPercent(60), while the height check only
        // requires heightPercent(30) to be positive.
        assertEquals(AppConfig.widthPercent(60), dialog.getWindow().getAttributes().width);
        assertTrue(AppConfig.heightPercent(30) > 0);
        loading.dismiss();
        assertFalse(dialog.isShowing());
    }
}
