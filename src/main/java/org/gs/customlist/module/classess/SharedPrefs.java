/*
 * Static helpers that store and read string, boolean and int values in a single private
 * preferences file. Each call opens the file by name. Each setter commits synchronously. When a
 * key is missing, the getters return null, false, or the caller's default.
 */
package org.gs.customlist.module.classess;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPrefs {

    /**
     * Every method uses this file name, so changing it hides values saved earlier.
     */
    private static String shprfName = "Adtimeday";

    /**
     * Here "values" is the key and "id" is the value stored.
     */
    public static void setPrefString(Context context, String values, String id) {
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences spref = context.getSharedPreferences(shprfName, 0);
        SharedPreferences.Editor spEditor = spref.edit();
        spEditor.putString(values, id);
        // commit writes to disk before returning, blocking the caller, and its success result is
        // ignored.
        spEditor.commit();
    }

    public static void setPrefBoolean(Context context, String values, boolean id) {
        SharedPreferences spref = context.getSharedPreferences(shprfName, 0);
        SharedPreferences.Editor spEditor = spref.edit();
        spEditor.putBoolean(values, id);
        spEditor.commit();
    }

    public static void setPrefInt(Context context, String values, int id) {
        SharedPreferences spref = context.getSharedPreferences(shprfName, 0);
        SharedPreferences.Editor spEditor = spref.edit();
        spEditor.putInt(values, id);
        spEditor.commit();
    }

    public static String getPrefString(Context context, String values) {
        SharedPreferences spref = context.getSharedPreferences(shprfName, 0);
        // Returns null when the key is absent.
        String sp = spref.getString(values, null);
        return sp;
    }

    public static boolean getPrefBoolean(Context context, String values) {
        SharedPreferences spref = context.getSharedPreferences(shprfName, 0);
        // Returns false when the key is absent, so a missing key cannot be told apart from a
        // stored false.
        boolean sp = spref.getBoolean(values, false);
        return sp;
    }

    /**
     * resultSelection is the value returned when the key is absent.
     */
    public static int getPrefInt(Context context, String values, int resultSelection) {
        SharedPreferences spref = context.getSharedPreferences(shprfName, 0);
        int sp = spref.getInt(values, resultSelection);
        return sp;
    }
}
