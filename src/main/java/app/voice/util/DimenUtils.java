package app.voice.util;

import android.content.res.Resources;

/** dp to px by the screen's density. */
public class DimenUtils {
    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
