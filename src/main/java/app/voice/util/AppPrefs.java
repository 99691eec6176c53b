package app.voice.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.voice.ad.AdLoader;

/**
 * The SDK's one preferences file, and the login token and track id of this process.
 */
public class AppPrefs {
    /**
     * Held for this process only; getToken falls back to the saved one.
     */
    public static String token;
    public static String trackId;

    public static SharedPreferences getPrefs() {
        return AdLoader.InstanceHolder.INSTANCE.getAppContext().getSharedPreferences("xlx_voice_sp_name", Context.MODE_PRIVATE);
    }

    /**
     * Same file as getPrefs(); both names are used.
     */
    public static SharedPreferences getPreferences() {
        return getPrefs();
    }

    /** The token of this process, else the one saved by the last show. */
    public static String getToken() {
        // An empty field is read from the preferences again on every call until a non-empty token
        // is saved.
        if (TextUtils.isEmpty(token)) {
            token = getPrefs().getString("speech_token", "");
        }
        return token;
    }
}
