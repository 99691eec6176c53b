package app.main.core.helper.util;

import android.util.Log;

/** The host app's log: one tag per caller, on the platform log. */
public final class AppLog {
    private AppLog() {
    }

    /**
     * log and info both write at info level, d and debug at debug level.
     */
    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
