/*
 * Runnable posted for one second when there is no slogan audio; it shows the success state, which
 * in turn schedules the chain to proceed.
 */
package app.landing2;

import app.speech.step.Step;

public class SuccessRunnable implements Runnable {
    public final RedPackagePresenter presenter;
    public final Step.Callback callback;

    public SuccessRunnable(RedPackagePresenter presenter, Step.Callback callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void run() {
        RedPackagePresenter.showSuccess(presenter, callback);
    }
}
