/*
 * Handles a tap on the coupon card: it reports a material_page_click event with the page data,
 * then runs the activity's receive action with 0, whereas the confirm dialog passes 1.
 */
package app.speech.ui;

import android.view.View;

import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceCouponIntroduceActivity;

import app.voice.util.AdvertEventReporter;
import app.voice.util.ClickListener;

public class CouponCardClickListener extends ClickListener {

    public final SpeechVoiceCouponIntroduceActivity activity;

    public CouponCardClickListener(SpeechVoiceCouponIntroduceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View v) {
        // 上报素材页点击事件
        AdvertEventReporter.reportLandingEventWithMaterial(
                "material_page_click",
                this.activity.adPageData
        );
        SpeechVoiceCouponIntroduceActivity.onReceiveAction(this.activity, 0);
    }
}
