package voice.sdk.core.util;

import app.voice.util.AppPrefs;

/** Keeps, per downloaded apk, the package installed from it and its download, install and open state (0..100). */
public class InstallStatusRecorder {
    public static void record(String apkPath, String packageName, int download, int install, int open) {
        // One comma-joined value per apk, e.g. "com.example.app,100,100,0"; a later record for the
        // same path overwrites it.
        AppPrefs.getPrefs().edit()
                .putString("install_status_" + Md5Utils.md5(apkPath), packageName + "," + download + "," + install + "," + open)
                .apply();
    }
}
