/*
 * Step that animates the fade view to alpha 1 and the scale view to scale 1 over 800 ms, unless
 * the host says to skip. It then updates the badge view for the given position and proceeds the
 * chain at once, without waiting for the animations.
 */
package app.ui.reward;

import android.view.View;

import com.meltara.speech.voicereadsdk.ui.activity.landing.multiple.LandingPageHost;

import app.speech.step.NoOpStep;
import app.speech.step.Step;
import app.speech.step.StepChain;
import app.voice.util.ViewUtils;

public class ViewRevealTask extends NoOpStep {

    public LandingPageHost activity;

    public View fadeView;
    public View scaleView;
    public final View badgeView;
    public final int position;

    public ViewRevealTask(LandingPageHost activity, View fadeView, View scaleView, View badgeView, int position) {
        this.activity = activity;
        this.fadeView = fadeView;
        this.scaleView = scaleView;
        this.badgeView = badgeView;
        this.position = position;
    }

    @Override
    public void start(Step.Callback callback) {
        // When skipped, the views keep their current alpha and scale, which is 0 after
        // ViewResetTask.
        if (!activity.shouldSkipAnimation()) {
            fadeView.animate().alpha(1f).setDuration(800).start();
            scaleView.animate().scaleX(1f).scaleY(1f).setDuration(800).start();
        }

        // The badge update runs whether or not the animation is skipped.
        ViewUtils.updateViewState(badgeView, position);

        ((StepChain) callback).proceed();
    }
}
