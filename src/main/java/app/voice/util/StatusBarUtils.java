package app.voice.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

/** Draws the page under a transparent status bar. */
public class StatusBarUtils {
    public static void setTransparent(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }
}
