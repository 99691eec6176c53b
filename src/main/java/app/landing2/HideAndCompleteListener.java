/*
 * Media listener that runs when the success audio ends: it detaches itself, hides the countdown
 * view and moves on the step chain held by its ErrorTipClickInfo.
 */
package app.landing2;

import android.view.View;

import app.speech.player.EmptyMediaListener;
import app.speech.step.StepChain;

public class HideAndCompleteListener extends EmptyMediaListener {
    public final ErrorTipClickInfo host;

    public HideAndCompleteListener(ErrorTipClickInfo host) {
        this.host = host;
    }

    /**
     * The end code is ignored, so a playback that ends with any code still proceeds.
     */
    @Override
    public void onPlayEnd(int code) {
        host.page.audioStrategy.clearMediaListener(this);
        host.page.countdownView.setVisibility(View.GONE);
        ((StepChain) host.callback).proceed();
    }
}
