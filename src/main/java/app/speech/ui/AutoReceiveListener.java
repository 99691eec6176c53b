/*
 * When the landing countdown finishes, triggers the activity's automatic receive only for advert
 * type "1" with the card-mode auto-receive setting equal to 1; TextUtils.equals treats a null type
 * as no match.
 */
package app.speech.ui;

import android.text.TextUtils;

import com.meltara.speech.fragment.LandingFragment;
import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceCouponIntroduceActivity;

public class AutoReceiveListener implements LandingFragment.OnCountDownFinishListener {

    public final SpeechVoiceCouponIntroduceActivity activity;

    public AutoReceiveListener(SpeechVoiceCouponIntroduceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        // 判断是否开启自动领取
        if (TextUtils.equals(this.activity.advertDetail.getAdvertType(), "1") &&
                this.activity.adPageData.getMaterialConfig().getCardModeAutoReceive() == 1) {
            this.activity.performAutoReceive();
        }
    }
}
