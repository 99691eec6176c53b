/*
 * Swaps a button's background for a progress drawable whose level follows a percentage, and saves
 * the old background in a tag that reset restores.
 */
package app.voice.core.widget;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.R;

/** The download button as a progress bar: a fill grows behind its text; reset brings back its own background. */
public class ProgressHelper {

    public static void showProgress(TextView button, int percent) {
        Drawable background = button.getBackground();
        if (button.getTag(R.id.xlx_voice_tv_download) == null) {
            // A placeholder object stands in for a missing background, so the tag is still
            // non-null and marks the swap as done.
            button.setTag(R.id.xlx_voice_tv_download, background == null ? new Object() : background);
            // mutate keeps level changes from reaching other users of the same drawable resource.
            background = button.getContext().getDrawable(R.drawable.xlx_voice_download_progress).mutate();
            button.setBackground(background);
        }
        // Levels run up to 10000, so 30 percent becomes 3000; the percentage is not clamped here.
        background.setLevel(percent * 100);
    }

    public static void reset(TextView button) {
        Object own = button.getTag(R.id.xlx_voice_tv_download);
        if (own != null) {
            button.setBackground(own instanceof Drawable ? (Drawable) own : null);
            button.setTag(R.id.xlx_voice_tv_download, null);
        }
    }
}
