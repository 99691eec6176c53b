package app.common.core.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

/** A transparent status bar with dark icons over the page. */
public final class StatusBarUtil {
    private StatusBarUtil() {
    }

    public static void initStatusBar(Activity activity) {
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        // LAYOUT_FULLSCREEN lets the page draw under the transparent bar; LIGHT_STATUS_BAR turns
        // the bar's icons dark for a light page.
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
