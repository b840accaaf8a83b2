/*
 * Persists a JSON history array and boolean flags in one private SharedPreferences file. History
 * is saved as the array's text under a fixed key and parsed back on read. Flags can only be set to
 * true here, and any flag never set reads as false.
 */
package soldelin.freevpn.vpn.utility;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

public final class PreferenceUtils {
    private static String prefsName = "soldelin.freevpn.vpn";
    public static String privacyPolicyKey = "soldelin.freevpn.vpn"+"privacy_policy";
    public static String historyKey = "soldelin.freevpn.vpn"+"history";


    public static void saveHistory(Context context, JSONArray jsonArray) {
        String str = jsonArray.toString();

        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putString(historyKey, str);
        // apply writes to disk asynchronously, but a read right after still sees the new value
        // through the in-memory copy.
        editor.apply();
    }

    public static JSONArray getHistory(Context context) {

        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            // With nothing saved, or with text that is not a JSON array, parsing throws and the
            // catch returns a new empty array.
            JSONArray jsonArray = new JSONArray(sharedPreferences.getString(historyKey, ""));
            return jsonArray;
        } catch (JSONException e) {
            e.printStackTrace();
            return new JSONArray();
        }
    }


    public static void markFlagSet(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        preferences.edit().putBoolean(key, true).apply();
    }

    public static boolean getFlag(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return preferences.getBoolean(key, false);
    }

}
