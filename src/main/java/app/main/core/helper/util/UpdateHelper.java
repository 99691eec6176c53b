package app.main.core.helper.util;

import android.app.Activity;
import android.content.Intent;

import com.xq.qyad.ui.MainStepActivity;

import java.util.Calendar;

/** The version check and its prompt. */
public final class UpdateHelper {
    /** The version dialog, by name: the prompt opens it once it is in the app. */
    public static final String VERSION_DIALOG = "com.xq.qyad.ui.dialog.VersionDialogActivity";

    private UpdateHelper() {
    }

    /** Asks the server for the version again and notes today as the day of the last check. */
    public static void checkUpdate(MainStepActivity activity) {
        AppPrefs.setLastUpdateCheckDay(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        activity.requestVersion();
    }

    /** Opens the version dialog with the download address, what is new, and the version. */
    public static void showUpdateDialog(Activity activity, String url, String content, String version) {
        Intent intent = new Intent().setClassName(activity, VERSION_DIALOG);
        intent.putExtra("url", url);
        intent.putExtra("content", content);
        intent.putExtra("version", version);
        if (activity.getPackageManager().resolveActivity(intent, 0) != null) {
            activity.startActivity(intent);
        } else {
            AppLog.log("UpdateHelper", "version " + version + " is out, the version dialog is not in the app");
        }
    }
}
