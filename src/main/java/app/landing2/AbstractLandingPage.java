/*
 * Landing step that, through LifecycleStartedRunHelper and the host activity's lifecycle, replaces
 * that activity with a distribute activity chosen from the landing details. The choice reads the
 * red package config. An isShow value of 0 goes through LandingActivityRouter, red package type 3
 * opens SpeechVoiceSloganReadActivity, and any other value opens SpeechVoiceOpenActivity. The
 * details reach the next activity as the extra_landing_page_details extra.
 */
package app.landing2;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;
import com.meltara.speech.voicereadsdk.component.LifecycleStartedRunHelper;
import com.meltara.speech.voicereadsdk.ui.activity.mutual.SpeechVoiceOpenActivity;
import com.meltara.speech.voicereadsdk.ui.activity.mutual.SpeechVoiceSloganReadActivity;

import app.landing.LandingActivityRouter;
import app.reading.network.Analytics;
import app.speech.step.NoOpStep;
import app.speech.step.Step;

public abstract class AbstractLandingPage extends NoOpStep {

    public AppCompatActivity activity;
    public LandingPageDetails details;


    public AbstractLandingPage(AppCompatActivity activity, LandingPageDetails details) {
        this.activity = activity;
        this.details = details;
    }

    @Override
    public void start(Step.Callback callback) {
        // The work is handed to runWhenStarted with the activity's lifecycle instead of being run
        // at once.
        LifecycleStartedRunHelper.runWhenStarted(activity.getLifecycle(), new Runnable() {
            @Override
            public void run() {
                // The details are read when the runnable runs, not when start is called, so a
                // later change to the field is picked up.
                LandingPageDetails details = AbstractLandingPage.this.details;
                Class distributeCls;
                if (details.getAdvertDetails().getReadPackageConfig().getIsShow() == 0) {
                    distributeCls = LandingActivityRouter.resolveDistributeActivity(details);
                } else if (details.getAdvertDetails().getReadPackageConfig().getRedPackageType() == 3) {
                    distributeCls = SpeechVoiceSloganReadActivity.class;
                } else {
                    distributeCls = SpeechVoiceOpenActivity.class;
                }
                Intent intent = new Intent(activity, distributeCls);
                intent.putExtra("extra_landing_page_details", details);
                activity.startActivity(intent);
                activity.finish();
                //    实现无动画跳转
                activity.overridePendingTransition(0, 0);
                // The show-success event is reported only after the new activity has been started
                // and the old one finished.
                Analytics.reportEvent("ad_show_success_view");
            }
        });

    }
}
