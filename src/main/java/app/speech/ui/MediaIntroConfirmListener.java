/*
 * On any dialog button press, passes 1 to the media activity's action handler, but only while the
 * page state is still active.
 */
package app.speech.ui;

import android.content.DialogInterface;

import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceMediaIntroduceActivity;

public class MediaIntroConfirmListener implements DialogInterface.OnClickListener {

    public final SpeechVoiceMediaIntroduceActivity activity;

    public MediaIntroConfirmListener(SpeechVoiceMediaIntroduceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.activity.pageState.active) {
            this.activity.actionHandler.handle(1);
        }
    }
}
