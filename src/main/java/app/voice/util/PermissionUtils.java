/*
 * Tells whether the app holds a runtime permission. The check uses the SDK's application context,
 * so callers need no context of their own.
 */
package app.voice.util;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import app.voice.ad.AdLoader;

public class PermissionUtils {
    public static boolean hasPermission(String permission) {
        Context context = AdLoader.InstanceHolder.INSTANCE.getAppContext();
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
