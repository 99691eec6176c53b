package com.meltara.speech.voicereadsdk.ui.activity.landing.multiple;

import android.content.DialogInterface;
import android.os.Bundle;

import com.meltara.speech.voicereadsdk.bean.resp.ExperienceCheckResult;
import com.meltara.speech.voicereadsdk.bean.resp.landing.AdvertTypeConfig;

import app.dialog.ExtendedPageInfo;
import app.landing.RewardVerifier;
import app.voice.permission.ExperienceGuideDialog;

/**
 * The single-task landing (the experience task): the guide dialog shows the reward and what is asked; its confirm
 * opens the app, and on the way back the check either grants and celebrates the reward or shows the guide again with
 * the seconds still needed.
 */
public class SpeechVoiceMultiplePrimarySingleActivity extends LandingPageHost {

    public ExperienceGuideDialog guideDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdvertTypeConfig config = landingPageDetails.getAdvertTypeConfig();
        guideDialog = new ExperienceGuideDialog(this);
        guideDialog.pageInfo = new ExtendedPageInfo(landingPageDetails);
        // The configured seconds are passed for both duration arguments, so on first show the
        // guide starts from the full time.
        guideDialog.bind(config.getExperienceGuide(), reward, config.getExperienceSeconds(), config.getExperienceSeconds());
        guideDialog.onConfirmListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The guide is dismissed before the app opens, so it is not left over the page on
                // return.
                dialog.dismiss();
                startExperience();
            }
        };
        // The guide opens on arrival.
        onStepAction();
    }

    @Override
    public void onStepAction() {
        guideDialog.show();
        guideDialog.showGesture(true);
    }

    @Override
    public void onTaskChecked(ExperienceCheckResult result) {
        // Zero or fewer seconds left grants the reward: the verification is sent, then the
        // celebration runs at position 0.
        if (result.getNeedSecond() <= 0) {
            RewardVerifier.sendRewardVerify(advertDetails.getOpenLogId(), advertDetails.getAdvertTypeData().getIcpmOne());
            celebrate(reward, 0);
            return;
        }
        // The guide shows again, and the shake uses the check's result to point at the time still
        // needed.
        onStepAction();
        guideDialog.playShakeAnimation(result);
    }
}
