/*
 * Fallback used when there is no success audio: it hides the countdown view and advances the
 * ErrorTipClickInfo's step chain, whose callback must be a StepChain.
 */
package app.landing2;

import android.view.View;

import app.speech.step.StepChain;

public class HideAndCompleteRunnable implements Runnable {
    public final ErrorTipClickInfo host;

    public HideAndCompleteRunnable(ErrorTipClickInfo host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.page.countdownView.setVisibility(View.GONE);
        ((StepChain) host.callback).proceed();
    }
}
