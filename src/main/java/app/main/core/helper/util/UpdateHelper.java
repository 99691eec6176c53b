package app.main.core.helper.util;

import android.app.Activity;
import android.content.Intent;

import com.xq.qyad.ui.MainStepActivity;
import com.xq.qyad.ui.dialog.VersionDialogActivity;

import java.util.Calendar;

/** The version check and its prompt. */
public final class UpdateHelper {
    private UpdateHelper() {
    }

    /** Asks the server for the version again and notes today as the day of the last check. */
    public static void checkUpdate(MainStepActivity activity) {
        Calendar now = Calendar.getInstance();
        // Noted before asking, so the day counts even if the request fails; day 45 of year Y is Y
        // * 1000 + 45.
        AppPrefs.setLastUpdateCheckDay(now.get(Calendar.YEAR) * 1000 + now.get(Calendar.DAY_OF_YEAR));
        activity.requestVersion();
    }

    /** Opens the version dialog with the download address, what is new, and the version. */
    public static void showUpdateDialog(Activity activity, String url, String content, String version) {
        // The dialog reads these extra keys, so they must match its own.
        Intent intent = new Intent(activity, VersionDialogActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("content", content);
        intent.putExtra("version", version);
        activity.startActivity(intent);
    }
}
