/*
 * Checks whether a package is installed and opens the system installer on an apk file. The file is
 * exposed through a content URI from the FileProvider whose authority is the host package name
 * plus ".SpeechFileProvider".
 */
package app.voice.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;

public class InstallUtils {
    public static boolean isInstalled(Context context, String packageName) {
        // A null or empty name returns false without asking the package manager.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens the system installer on a downloaded apk. */
    public static void install(Context context, String apkPath) {
        // The new-task flag lets a context that is not an activity start the installer.
        context.startActivity(createInstallIntent(context, apkPath).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** The installer intent for an apk, shared through the SDK's FileProvider. */
    public static Intent createInstallIntent(Context context, String apkPath) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".SpeechFileProvider", new File(apkPath));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The installer can read the file behind the content URI only with this read grant.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}
