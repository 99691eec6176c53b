package voice.sdk.core.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Package facts the downloads check: the package inside an APK file, and the MD5 of an installed app's APK.
 */
public class PackageUtils {
    /** The package name inside the APK at the path, or null when it is not a readable APK. */
    public static String getArchivePackageName(Context context, String apkPath) {
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        return info == null ? null : info.packageName;
    }

    /** The MD5 (hex) of the installed package's APK, or null when it is not installed or cannot be read. */
    public static String getInstalledApkMd5(Context context, String packageName) {
        try {
            ApplicationInfo app = context.getPackageManager().getApplicationInfo(packageName, 0);
            MessageDigest digest = MessageDigest.getInstance("MD5");
            try (InputStream in = new FileInputStream(app.sourceDir)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    digest.update(buffer, 0, n);
                }
            }
            return String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (PackageManager.NameNotFoundException | java.io.IOException | java.security.NoSuchAlgorithmException e) {
            return null;
        }
    }
}
