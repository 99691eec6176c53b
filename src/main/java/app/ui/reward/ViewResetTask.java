/*
 * Step that sets the count text to "0", the fade view's alpha to 0 and the scale view's scale to
 * 0, then proceeds the chain immediately.
 */
package app.ui.reward;

import android.view.View;
import android.widget.TextView;

import app.speech.step.NoOpStep;
import app.speech.step.Step;
import app.speech.step.StepChain;

public class ViewResetTask extends NoOpStep {

    public TextView countView;

    public View fadeView;
    public View scaleView;

    public ViewResetTask(View fadeView, View scaleView, TextView countView) {
        this.fadeView = fadeView;
        this.scaleView = scaleView;
        this.countView = countView;
    }

    @Override
    public void start(Step.Callback callback) {
        countView.setText(String.valueOf(0));
        fadeView.setAlpha(0);

        // Both axes go to 0, the same starting state that ViewRevealTask animates back to 1.
        scaleView.setScaleX(0);
        scaleView.setScaleY(0);

        ((StepChain) callback).proceed();
    }
}
