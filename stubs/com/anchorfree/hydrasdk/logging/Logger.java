// Stand-in for the VPN SDK's logger (outside code that can't be had here): android.util.Log.
package com.anchorfree.hydrasdk.logging;

import android.util.Log;

public final class Logger {
    private static boolean verbose;
    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger forClass(Class<?> type) {
        return new Logger(type.getSimpleName());
    }

    public static void setVerbose(boolean value) {
        verbose = value;
    }

    public void d(String message) {
        if (verbose) Log.d(tag, message);
    }

    public void w(String message) {
        Log.w(tag, message);
    }

    public void w(String message, Throwable error) {
        Log.w(tag, message, error);
    }
}
