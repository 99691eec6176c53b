/*
 * Countdown tied to the live page's lifecycle; the lifecycle and duration in milliseconds go to
 * the parent timer, and when it finishes the close button and its tip become visible.
 */
package app.live.landing;

import android.view.View;

import androidx.lifecycle.Lifecycle;

import com.meltara.speech.voicereadsdk.component.LifecycleCountDownTimer;
import com.meltara.speech.voicereadsdk.ui.activity.landing.live.SpeechVoiceLiveVideoV2Activity;

public class LiveCountDownTimer extends LifecycleCountDownTimer {

    public final SpeechVoiceLiveVideoV2Activity activity;

    public LiveCountDownTimer(SpeechVoiceLiveVideoV2Activity speechVoiceLiveVideoV2Activity, Lifecycle lifecycle, long durationMs) {
        super(lifecycle, durationMs);
        this.activity = speechVoiceLiveVideoV2Activity;
    }

    @Override
    public void onFinish() {
        // Only onFinish is overridden, so the views stay in their current state until the full
        // duration ends.
        activity.closeView.setVisibility(View.VISIBLE);
        activity.closeTipsView.setVisibility(View.VISIBLE);
    }
}
