package app.voice.util;

import android.content.Context;
import android.content.Intent;

public class AppLauncher {
    /** Opens the app of the package at its launcher screen, if it is installed. */
    public static void launch(Context context, String packageName) {
        // Null when the package is missing or has no launcher activity; then nothing opens.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            // Needed because the context may not be an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
