/*
 * Builds this page's steps into a list in the order they are added, hands the list to the
 * inherited stepChain and starts it. The quit dialog is delegated to SpeechVoiceOpenActivity.
 */
package com.meltara.speech.voicereadsdk.ui.activity.mutual;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.meltara.speech.redpacket.RedPacketBaseActivity;
import com.meltara.speech.voicereadsdk.R;

import java.util.ArrayList;
import java.util.List;

import app.landing2.IntroAnimatorStep;
import app.landing2.RecordPage;
import app.landing2.ScaleFadeAnimatorStep;
import app.landing2.SlideLandingPage;
import app.landing2.VoicePlaybackPage;
import app.speech.step.Step;

/**
 * The red packet read aloud: the intro, the slogan audio played once (when there is one), then press and hold to
 * read the slogan, the server's check, the success, and the slide to the landing page.
 */
public class SpeechVoiceSloganReadActivity extends RedPacketBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.xlx_voice_activity_red_packet;
    }

    @Override
    public void initPageData() {
        List<Step> steps = new ArrayList<>();
        steps.add(new IntroAnimatorStep(advertDetails, recordButton, gestureView, packageView, adTipView, null,
                countDownTimer));
        // TextUtils.isEmpty treats both null and "" as empty. With no slogan URL the playback step
        // is left out, and the intro is followed directly by the scale-fade step.
        String sloganVoiceUrl = advertDetails.getReadPackageConfig().getSloganVoiceUrl();
        if (!TextUtils.isEmpty(sloganVoiceUrl)) {
            steps.add(new VoicePlaybackPage(this, adContentView, (ViewGroup) adInfoLayout, audioStrategy, sloganVoiceUrl));
        }
        steps.add(new ScaleFadeAnimatorStep(adInfoLayout, recordShadowView));
        steps.add(new RecordPage(this, recordManager, audioStrategy, advertDetails, recordButton, closeSubtitleView,
                adTipView, adContentView, findViewById(R.id.xlx_voice_tv_hint), findViewById(R.id.xlx_voice_tv_error),
                gestureView));
        steps.add(new SlideLandingPage(this, landingPageDetails, countDownTimer));
        // The steps must be in place on the chain before proceed() is called.
        stepChain.steps = steps;
        stepChain.proceed();
    }

    @Override
    public void showQuitDialog() {
        // Shows the same quit dialog as SpeechVoiceOpenActivity, passing this activity to it.
        SpeechVoiceOpenActivity.showQuitDialog(this);
    }
}
