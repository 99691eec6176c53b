/*
 * Animation listener that rebuilds the mask button text on each frame as the fixed prefix followed
 * by as many dots as the animated integer, so values 0 to 4 give zero to four dots.
 */
package app.voice.permission;

import android.animation.ValueAnimator;

public class LoadingDotsUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final ExperienceGuideDialog dialog;

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();

        StringBuilder text = new StringBuilder("跳转中");
        for (int i = 0; i < value; i++) {
            text.append(".");
        }
        dialog.maskButton.setText(text);
    }

    public LoadingDotsUpdater(ExperienceGuideDialog dialog) {
        this.dialog = dialog;
    }
}
