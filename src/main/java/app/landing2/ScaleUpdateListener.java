/*
 * Copies each animated float onto the view's X and Y scale, so a 1.0 to 1.2 to 1.0 animator pulses
 * the view evenly.
 */
package app.landing2;

import android.animation.ValueAnimator;
import android.view.View;

public class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final View view;

    public ScaleUpdateListener(VoicePlaybackPage page, View view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Float animationValue = (Float) animation.getAnimatedValue();
        view.setScaleX(animationValue);
        view.setScaleY(animationValue);
    }
}
