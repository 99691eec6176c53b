/*
 * Runnable posted by RedPackagePresenter.showSuccess that moves the step chain on; the callback
 * must be a StepChain or the cast throws.
 */
package app.landing2;

import app.speech.step.Step;
import app.speech.step.StepChain;

public class CompleteRunnable implements Runnable {
    public final Step.Callback callback;

    public CompleteRunnable(RedPackagePresenter host, Step.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ((StepChain) callback).proceed();
    }
}
