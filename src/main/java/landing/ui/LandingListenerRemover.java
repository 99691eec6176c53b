/*
 * Runnable that detaches one transition listener from the host's scroll MotionLayout, so the
 * removal can be posted and run later; host.viewBinder must be bound by then.
 */
package landing.ui;

import androidx.constraintlayout.motion.widget.MotionLayout;

import com.meltara.speech.voicereadsdk.ui.activity.landing.multiple.LandingPageHost;

public class LandingListenerRemover implements Runnable {
    public final MotionLayout.TransitionListener transitionListener;
    public final LandingPageHost host;
    public LandingListenerRemover(LandingPageHost host, MotionLayout.TransitionListener listener) {
        this.host = host;
        transitionListener = listener;
    }

    @Override
    public void run() {
        host.viewBinder.scrollLayout.removeTransitionListener(transitionListener);
    }
}
