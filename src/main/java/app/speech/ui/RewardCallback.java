package app.speech.ui;

import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceCouponIntroduceActivity;

import app.reading.animation.DirectLaunchHelper;
import app.speech.launch.LaunchRequest;

/**
 * Holds the activity and the launch request for the launch callback; it declares no methods of its
 * own.
 */
public class RewardCallback implements DirectLaunchHelper.LaunchCallback {

    public final SpeechVoiceCouponIntroduceActivity activity;
    public final LaunchRequest request;

    public RewardCallback(SpeechVoiceCouponIntroduceActivity activity, LaunchRequest request) {
        this.activity = activity;
        this.request = request;
    }

}
