/*
 * Delayed task posted by LivePlayerListener during buffering; it shows the cover view and clears
 * bufferingTask to mark that no cover task is pending.
 */
package app.live.landing;

import android.view.View;

import com.meltara.speech.voicereadsdk.ui.activity.landing.live.SpeechVoiceLiveVideoV2Activity;

public class ShowCoverTask implements Runnable {

    public final SpeechVoiceLiveVideoV2Activity activity;

    public ShowCoverTask(SpeechVoiceLiveVideoV2Activity speechVoiceLiveVideoV2Activity) {
        this.activity = speechVoiceLiveVideoV2Activity;
    }

    @Override
    public void run() {
        activity.coverView.setVisibility(View.VISIBLE);
        activity.bufferingTask = null;
    }
}
