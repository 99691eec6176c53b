/*
 * Enter callback for the red packet view group that holds the media activity and overrides none of
 * the callback's methods.
 */
package app.speech.ui;

import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceMediaIntroduceActivity;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceRedPacketEnterViewGroup;

public class RedPacketEnterListener implements XlxVoiceRedPacketEnterViewGroup.EnterCallback {

    public final SpeechVoiceMediaIntroduceActivity activity;

    public RedPacketEnterListener(SpeechVoiceMediaIntroduceActivity activity) {
        this.activity = activity;
    }

}
