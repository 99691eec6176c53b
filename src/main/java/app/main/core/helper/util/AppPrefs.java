package app.main.core.helper.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.xq.qyad.ADApplication;

/** The host app's saved flags and values. */
public final class AppPrefs {
    private AppPrefs() {
    }

    /**
     * Looked up on every call; the platform caches the preferences per name.
     */
    private static SharedPreferences prefs() {
        return ADApplication.getAppContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    /** The day of the last update check, as year * 1000 + day of the year. */
    public static int getLastUpdateCheckDay() {
        // 0 means no check yet.
        return prefs().getInt("last_update_check_day", 0);
    }

    public static void setLastUpdateCheckDay(int day) {
        // apply writes in the background: the value reads back at once but may be lost if the
        // process dies first.
        prefs().edit().putInt("last_update_check_day", day).apply();
    }

    public static boolean isLoadingViewShown() {
        return prefs().getBoolean("loading_view_shown", false);
    }

    public static void setLoadingViewShown(boolean shown) {
        prefs().edit().putBoolean("loading_view_shown", shown).apply();
    }

    /** The withdraw tips as JSON, kept across starts. */
    public static String getTxTips() {
        // null when nothing was saved.
        return prefs().getString("tx_tips", null);
    }

    public static void setTxTips(String json) {
        prefs().edit().putString("tx_tips", json).apply();
    }

    public static long getRedRainTime() {
        // 0 when never set.
        return prefs().getLong("red_rain_time", 0);
    }

    public static void setRedRainTime(long time) {
        prefs().edit().putLong("red_rain_time", time).apply();
    }

    /** The day of the last withdrawal with a video, as year * 1000 + day of the year; 0 if none. */
    public static int getTxDay() {
        return prefs().getInt("tx_day", 0);
    }

    public static void saveTxDay(int day) {
        prefs().edit().putInt("tx_day", day).apply();
    }

    /** Whether the sign reminders are in the calendar. */
    public static boolean isCalendarReminderAdded() {
        return prefs().getBoolean("calendar_reminder_added", false);
    }

    public static void setCalendarReminderAdded(boolean added) {
        prefs().edit().putBoolean("calendar_reminder_added", added).apply();
    }
}
