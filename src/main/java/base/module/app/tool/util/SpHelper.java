/*
 * Reads and writes ints in the private "step_prefs" file. Writes use apply, so they are saved in
 * the background, yet a read right after sees the new value.
 */
package base.module.app.tool.util;

import android.content.Context;
import android.content.SharedPreferences;

/** Saved values of the step page. */
public class SpHelper {
    private final SharedPreferences prefs;

    public SpHelper(Context context) {
        prefs = context.getSharedPreferences("step_prefs", Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }
}
