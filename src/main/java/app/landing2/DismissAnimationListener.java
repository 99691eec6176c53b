/*
 * Forwards the end of the container animation to VoicePlaybackPage.dismiss, which counts it as one
 * of its two finish signals.
 */
package app.landing2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class DismissAnimationListener extends AnimatorListenerAdapter {

    public final VoicePlaybackPage page;

    public DismissAnimationListener(VoicePlaybackPage page) {
        this.page = page;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        page.dismiss();
    }
}
