/*
 * Media listener for the slogan audio. When the audio is ready it paces the slogan highlight to
 * the audio length, and when the audio ends it detaches itself and shows the success state.
 */
package app.landing2;

import app.speech.player.EmptyMediaListener;
import app.speech.step.Step;

public class SloganMediaListener extends EmptyMediaListener {
    public final RedPackagePresenter presenter;
    public final Step.Callback callback;

    public SloganMediaListener(RedPackagePresenter presenter, Step.Callback callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void onPlayEnd(int code) {
        presenter.audioStrategy.clearMediaListener(this);

        RedPackagePresenter.showSuccess(presenter, callback);
    }

    @Override
    public void onPlayReady() {
        // The duration is split over the slogan length plus 2: 6000 over a 10-character slogan
        // gives 500 per character, truncated. An empty slogan divides by 2, never by zero.
        int eachTextTime = (int) presenter.audioStrategy.getDuration() / (presenter.advertDetails.getReadPackageConfig().getSlogan().length() + 2);
        presenter.highlightText.setEachTextTime(eachTextTime);
        presenter.highlightText.startHighlight(null);
    }
}
