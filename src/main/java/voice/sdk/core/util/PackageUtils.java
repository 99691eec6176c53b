package voice.sdk.core.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

/** The package inside a downloaded apk, and the md5 of an installed package's apk. */
public class PackageUtils {
    public static String getArchivePackageName(Context context, String apkPath) {
        try {
            PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
            return info == null ? null : info.packageName;
        } catch (Exception e) {
            return null;
        }
    }

    public static String getInstalledApkMd5(Context context, String packageName) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            String md5 = Md5Utils.fileMd5(info.sourceDir);
            return md5.isEmpty() ? null : md5;
        } catch (Exception e) {
            return null;
        }
    }
}
