/*
 * Turns a TextView's background into two layers, a base and a clipped progress fill, and keeps the
 * original background in a view tag. applyProgress builds the layers on its first call and after
 * that only changes the fill level; clear puts the saved background back.
 */
package app.progress;

import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.R;

/**
 * Fills a button from the left as its progress grows (the progress colour over the start-to-end gradient, or over
 * the button's own background when no gradient is given), and gives the button its own background back.
 */
public class ProgressColorHelper {
    private static final int LAYER_FILL = 1;

    /**
     * Progress is clamped to 0..100 and multiplied by 100 to give the ClipDrawable level out of
     * 10000: 45 gives 4500, so the left 45 percent is filled, and 150 counts as 100.
     */
    public static void applyProgress(TextView view, int progress, int progressColor, int startColor, int endColor) {
        Drawable background = view.getBackground();
        // A background that already has the fill layer's id was built here, so the start and end
        // colours passed on later calls are ignored until clear runs.
        if (!(background instanceof LayerDrawable) || ((LayerDrawable) background).findDrawableByLayerId(LAYER_FILL) == null) {
            view.setTag(R.id.xlx_voice_tag_progress_background, background);
            // When both colours are 0, the base is the view's current background, or a transparent
            // colour if it has none.
            Drawable base = startColor == 0 && endColor == 0 ? (background != null ? background : new ColorDrawable(0))
                    : new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{startColor, endColor});
            LayerDrawable layers = new LayerDrawable(new Drawable[]{base,
                    new ClipDrawable(new ColorDrawable(progressColor), Gravity.START, ClipDrawable.HORIZONTAL)});
            layers.setId(1, LAYER_FILL);
            view.setBackground(layers);
            background = layers;
        }
        ((LayerDrawable) background).findDrawableByLayerId(LAYER_FILL).setLevel(Math.max(0, Math.min(100, progress)) * 100);
    }

    public static void clear(TextView view) {
        if (view.getBackground() instanceof LayerDrawable && ((LayerDrawable) view.getBackground()).findDrawableByLayerId(LAYER_FILL) != null) {
            view.setBackground((Drawable) view.getTag(R.id.xlx_voice_tag_progress_background));
        }
    }
}
