package app.lib.base.util.common;

import android.content.Context;
import android.content.pm.PackageManager;

/** The installed app's version. */
public final class VersionUtils {
    private VersionUtils() {
    }

    /** The version name of this app as installed, or null when the package manager does not know it. */
    public static String getVersionName(Context context) {
        try {
            // Flags 0 ask only for the basic package info, which holds versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
