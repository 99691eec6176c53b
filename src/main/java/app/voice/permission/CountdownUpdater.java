/*
 * Animation listener that copies each animated integer into the dialog's remainingSeconds and
 * redraws its progress with the config's continue-button text; playShakeAnimation uses it for the
 * counter animation.
 */
package app.voice.permission;

import android.animation.ValueAnimator;

public class CountdownUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final ExperienceGuideDialog dialog;

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        dialog.remainingSeconds = value;
        dialog.updateProgress(dialog.guideDto.getContinueButton(), dialog.remainingSeconds);
    }

    public CountdownUpdater(ExperienceGuideDialog dialog) {
        this.dialog = dialog;
    }
}
