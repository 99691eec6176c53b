/*
 * Writes debug-level messages to the Android log under the tag "VoiceSdk".
 */
package app.voice.util;

import android.util.Log;

public class LogUtils {
    public static void log(String msg) {
        Log.d("VoiceSdk", msg);
    }
}
