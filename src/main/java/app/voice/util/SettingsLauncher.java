package app.voice.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class SettingsLauncher {
    /** Opens the system page of this app's details (its permissions). */
    public static void openSettings(Activity activity) {
        // The package URI opens this app's own details page instead of the list of apps.
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }
}
