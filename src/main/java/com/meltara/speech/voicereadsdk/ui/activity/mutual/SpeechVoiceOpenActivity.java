package com.meltara.speech.voicereadsdk.ui.activity.mutual;

import android.app.AlertDialog;
import android.widget.TextView;

import com.meltara.speech.redpacket.RedPacketBaseActivity;
import com.meltara.speech.voicereadsdk.R;

import java.util.Arrays;

import app.landing2.IntroAnimatorStep;
import app.landing2.RedPackageCountdownPage;
import app.landing2.RedPackagePresenter;
import app.landing2.ScaleFadeAnimatorStep;
import app.landing2.SlideLandingPage;
import app.speech.step.Step;
import app.voice.util.AdCloseHelper;

/**
 * The red packet to open: the intro, the auto-open countdown, the tap that opens it on the server (then the slogan
 * audio and the success), then the slide to the landing page.
 */
public class SpeechVoiceOpenActivity extends RedPacketBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.xlx_voice_activity_red_packet;
    }

    @Override
    public void initPageData() {
        TextView openText = findViewById(R.id.xlx_voice_tv_open);
        // The hint line is not used on this page.
        findViewById(R.id.xlx_voice_tv_hint).setVisibility(android.view.View.GONE);
        // The steps run in list order: the intro, the fade, the auto-open countdown, the open and
        // its slogan audio, then the slide to the landing. This list replaces any steps already
        // set.
        stepChain.steps = Arrays.<Step>asList(
                new IntroAnimatorStep(advertDetails, recordButton, gestureView, packageView, adTipView, openText, countDownTimer),
                new ScaleFadeAnimatorStep(adInfoLayout, recordShadowView),
                new RedPackageCountdownPage(getLifecycle(), this, advertDetails, recordButton, closeSubtitleView),
                new RedPackagePresenter(advertDetails, recordButton, gestureView, adTipView, adContentView, openText,
                        closeSubtitleView, recordShadowView, audioStrategy),
                new SlideLandingPage(this, landingPageDetails, countDownTimer));
        // The chain starts only once every step is in place.
        stepChain.proceed();
    }

    @Override
    public void showQuitDialog() {
        showQuitDialog(this);
    }

    /** Asks whether to give the red packet up: going on closes the dialog, giving up closes the ad. */
    public static void showQuitDialog(RedPacketBaseActivity activity) {
        // The positive button has no listener, so it only dismisses the dialog; the negative one
        // closes the whole ad.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.xlx_voice_quit_title)
                .setPositiveButton(R.string.xlx_voice_quit_continue, null)
                .setNegativeButton(R.string.xlx_voice_quit_cancel,
                        (dialog, which) -> AdCloseHelper.InstanceHolder.instance.closeAd())
                .show();
    }
}
