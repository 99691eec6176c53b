package voice.sdk.core.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Package facts the downloads check: the package inside an APK file, and the MD5 of an installed app's APK.
 */
public class PackageUtils {
    /** The package name inside the APK at the path, or null when it is not a readable APK. */
    public static String getArchivePackageName(Context context, String apkPath) {
        // Flags 0: only the package name is needed.
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        return info == null ? null : info.packageName;
    }

    /** The MD5 (hex) of the installed package's APK, or null when it is not installed or cannot be read. */
    public static String getInstalledApkMd5(Context context, String packageName) {
        try {
            String md5 = Md5Utils.fileMd5(context.getPackageManager().getApplicationInfo(packageName, 0).sourceDir);
            // An unreadable apk gives empty text from Md5Utils; it is turned into null like a
            // missing package.
            return md5.isEmpty() ? null : md5;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
