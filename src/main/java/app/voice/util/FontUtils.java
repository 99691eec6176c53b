package app.voice.util;

import android.graphics.Typeface;
import android.widget.TextView;

public class FontUtils {

    /** Sets the bold face used for reward figures. */
    public static void applyFont(TextView textView) {
        // Replaces the whole typeface, not only its style.
        textView.setTypeface(Typeface.DEFAULT_BOLD);
    }
}
