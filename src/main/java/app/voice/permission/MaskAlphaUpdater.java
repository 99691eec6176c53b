/*
 * Animation listener that applies each animated float as the alpha of the mask view, its button
 * and its tip together, so all three fade in step during showGuideMask.
 */
package app.voice.permission;

import android.animation.ValueAnimator;

public class MaskAlphaUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final ExperienceGuideDialog dialog;

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();

        dialog.maskView.setAlpha(value);
        dialog.maskButton.setAlpha(value);
        dialog.maskTip.setAlpha(value);
    }

    public MaskAlphaUpdater(ExperienceGuideDialog dialog) {
        this.dialog = dialog;
    }
}
