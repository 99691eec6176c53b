/*
 * Retry handler for the playback error dialog: closes the dialog, resets the activity's retry
 * counter and starts playback again.
 */
package app.live.landing;

import com.meltara.speech.voicereadsdk.ui.activity.landing.live.SpeechVoiceLiveVideoV2Activity;

import app.voice.permission.MicPermissionDialog;

public class DialogResumeListener implements MicPermissionDialog.Callback {

    public final SpeechVoiceLiveVideoV2Activity activity;


    public DialogResumeListener(SpeechVoiceLiveVideoV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetryClick(MicPermissionDialog micRecordDialog) {
        micRecordDialog.dismiss();
        // Zeroing the counter restores the automatic retries that LivePlayerListener allows while
        // retryCount is below 3.
        activity.retryCount = 0;
        activity.startPlay();
    }
}
