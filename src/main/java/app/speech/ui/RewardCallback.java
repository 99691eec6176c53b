package app.speech.ui;

import android.view.View;

import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceCouponIntroduceActivity;

import app.reading.animation.DirectLaunchHelper;
import app.reading.animation.RedPacketEnterHelper;

/**
 * What the reverse flip of the coupon page needs for the red packet to fly in: its layer and the page's content,
 * where the coupon is.
 */
public class RewardCallback implements DirectLaunchHelper.AnimationCallback {

    public final SpeechVoiceCouponIntroduceActivity activity;
    public final RedPacketEnterHelper helper;
    public final View root;

    public RewardCallback(SpeechVoiceCouponIntroduceActivity activity, RedPacketEnterHelper helper) {
        this.activity = activity;
        this.helper = helper;
        this.root = activity.findViewById(android.R.id.content);
    }

}
