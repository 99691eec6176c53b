/*
 * Runs the coupon activity's receive action with 1 when any dialog button is pressed, since the
 * button is not checked, and only while the page state is active.
 */
package app.speech.ui;

import android.content.DialogInterface;

import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceCouponIntroduceActivity;

public class CouponIntroConfirmListener implements DialogInterface.OnClickListener {

    public final SpeechVoiceCouponIntroduceActivity activity;

    public CouponIntroConfirmListener(SpeechVoiceCouponIntroduceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.activity.pageState.active) {
            SpeechVoiceCouponIntroduceActivity.onReceiveAction(this.activity, 1);
        }
    }
}
