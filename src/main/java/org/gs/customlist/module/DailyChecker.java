/*
 * Decides whether a new calendar day has begun by comparing today's date with a yyyy-MM-dd string
 * stored in shared preferences under AppConfig.isDateChange. On the first run it stores today and
 * reports true. Later it reports true only when today falls after the stored day; it then stores
 * today and sets AppConfig.isDownloadComplete back to false.
 */
package org.gs.customlist.module;

import android.app.Activity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.gs.customlist.module.classess.AppConfig;
import org.gs.customlist.module.classess.SharedPrefs;

public final class DailyChecker {

    Activity activity;

    public DailyChecker(Activity activity) {
        this.activity = activity;
    }

    public boolean isNewDay() {
        // A one-element array holds the result that every branch below writes and the final return
        // reads.
        final boolean[] today = {false};

        try {

            // A missing stored date means the first run, which is handled in the else branch.
            if (SharedPrefs.getPrefString(activity, AppConfig.isDateChange) != null) {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");


                // Formatting and then parsing today drops the time of day, so both dates sit at
                // midnight and compare by calendar day alone.
                Date currentDate = formatter.parse(formatter.format(new Date()));
                Date oldDate = formatter.parse(SharedPrefs.getPrefString(activity, AppConfig.isDateChange));

                String newDateString = formatter.format(currentDate);
                System.out.println(newDateString);


                String oldDateString = formatter.format(oldDate);
                System.out.println(oldDateString);


                // A later day returns true and stores today, so a second call on the same day sees
                // equal dates and returns false.
                if (currentDate.compareTo(oldDate) > 0) {
                    today[0] = true;

                    SharedPrefs.setPrefString(activity, AppConfig.isDateChange, formatter.format(currentDate));
                    SharedPrefs.setPrefBoolean(activity, AppConfig.isDownloadComplete, false);
                } else if (currentDate.compareTo(oldDate) >= 0) {

                    if (currentDate.compareTo(oldDate) == 0) {

                    }
                    today[0] = false;
                } else if (currentDate.compareTo(oldDate) <= 0) {
                    // A stored day after today, as after the clock is set back, returns false and
                    // leaves the stored date unchanged.
                    today[0] = false;

                }
            } else {
                // first run: remember today and report it as a new day
                today[0] = true;
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                Date currentDate = new Date();

                String date = formatter.format(currentDate);
                SharedPrefs.setPrefString(activity, AppConfig.isDateChange, date);
            }
        } catch (ParseException e) {
            // A stored string that fails to parse leaves the result false and the preference
            // untouched, so every later call fails the same way.
            e.printStackTrace();
        }

        return today[0];
    }

}
