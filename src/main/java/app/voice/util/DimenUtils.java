/*
 * Converts dp to pixels with the system display's density: 20 dp at density 2.5 gives 50 px.
 */
package app.voice.util;

import android.content.res.Resources;

public class DimenUtils {
    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
