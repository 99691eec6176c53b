package com.meltara.speech.voicereadsdk.ui.activity.landing.multiple;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meltara.speech.base.BaseActivity2;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceCheckResult;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import app.landing.RewardCache;
import app.reading.http.ApiCallback;
import app.reading.http.ApiResult;
import app.reading.http.HttpCallback;
import app.reading.network.RequestManager;
import app.speech.step.StepChain;
import app.ui.reward.CoinFlyTask;
import app.ui.reward.PulseScaleTask;
import app.ui.reward.RewardCountUpTask;
import app.ui.reward.RewardToast;
import app.ui.reward.ViewResetTask;
import app.ui.reward.ViewRevealTask;
import app.voice.util.ClickListener;
import app.voice.util.ToastUtils;

/**
 * The base of the multiple-reward landings: shows the ad and its reward, runs the experience task (the server is
 * told when the user leaves for the advertised app and asked on the way back how many seconds are still needed),
 * and celebrates a reward (the reward toast, the coins flying to the counter, the counter counting up).
 */
public class LandingPageHost extends BaseActivity2 {

    public LandingPageDetails landingPageDetails;
    public AdvertDistributeDetails advertDetails;
    public AdReward reward;
    public View rewardLayout;
    public TextView rewardCountText;
    public TextView rewardNameText;
    public View stepBadge;
    /** Set while the user is away experiencing the app; the check runs when the page comes back. */
    public boolean experiencing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_multiple_landing);
        // The extra is required: the next line throws without it.
        landingPageDetails = getIntent().getParcelableExtra("extra_landing_page_details");
        advertDetails = landingPageDetails.getAdvertDetails();
        // The reward is cached per ad, and both the header and the celebration use it.
        reward = RewardCache.obtainRewardForAdvert(advertDetails);
        rewardLayout = findViewById(R.id.xlx_voice_layout_reward);
        rewardCountText = findViewById(R.id.xlx_voice_tv_reward_count);
        rewardNameText = findViewById(R.id.xlx_voice_tv_reward_name);
        stepBadge = findViewById(R.id.xlx_voice_iv_step_tips);
        ((TextView) findViewById(R.id.xlx_voice_tv_title)).setText(advertDetails.getAdName());
        rewardCountText.setText("+" + reward.getFormatRewardCount());
        rewardNameText.setText(reward.getRewardName());
        // The button is wired once here, and each subclass chooses what it does through
        // onStepAction.
        findViewById(R.id.xlx_voice_tv_step_action).setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                onStepAction();
            }
        });
    }

    /** The page's action button; the task pages show their dialog again. */
    public void onStepAction() {
    }

    /** A page that is closing plays no reveal. */
    public boolean shouldSkipAnimation() {
        return isFinishing();
    }

    /** Runs the reward celebration for the reward at step position. */
    public StepChain celebrate(AdReward reward, int position) {
        // The order matters: the views are reset first so the reveal starts from a known state,
        // and the count-up runs only after the reveal has placed the counter.
        StepChain chain = new StepChain(Arrays.asList(
                new ViewResetTask(rewardNameText, rewardCountText, rewardCountText),
                new RewardToast(this, reward, R.drawable.xlx_voice_reward_title),
                new CoinFlyTask(this, rewardLayout),
                new ViewRevealTask(this, rewardNameText, rewardCountText, stepBadge, position),
                new RewardCountUpTask(rewardCountText, reward),
                new PulseScaleTask(rewardLayout)));
        // The chain starts at once and is returned so the caller can keep hold of it.
        chain.proceed();
        return chain;
    }

    /** The ad's logId and tagId, the parameters of the task requests. */
    public static Map<String, Object> taskParams(AdvertDistributeDetails advertDetails) {
        Map<String, Object> params = new HashMap<>();
        params.put("logId", advertDetails.getLogId());
        // The ad's type data must be present, or building the parameters throws.
        params.put("tagId", advertDetails.getAdvertTypeData().getTagId());
        return params;
    }

    /** Tells the server the experience starts and opens the advertised app when it is installed. */
    public void startExperience() {
        // The flag is set before the launch and even when the app is not installed, so the next
        // resume runs one check either way.
        experiencing = true;
        RequestManager requestManager = RequestManager.InstanceHolder.instance;
        // The start request's answer is ignored; only the check on return counts.
        requestManager.api.experienceStart(requestManager.buildParams(taskParams(advertDetails))).enqueue(new HttpCallback<>());
        Intent launch = getPackageManager().getLaunchIntentForPackage(advertDetails.getPackageName());
        // The launch intent is null when the package is not installed or has no launcher entry.
        if (launch != null) {
            startActivity(launch);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs on first arrival; without the flag no check is sent then.
        if (!experiencing) {
            return;
        }
        // The flag is cleared before the request, so one start yields one check however often the
        // page resumes.
        experiencing = false;
        RequestManager requestManager = RequestManager.InstanceHolder.instance;
        requestManager.api.taskSuccessCheck(requestManager.buildParams(taskParams(advertDetails))).enqueue(new ApiCallback<ExperienceCheckResult>() {
            @Override
            public void onSuccess(ExperienceCheckResult data) {
                onTaskChecked(data);
            }

            @Override
            public void onFailure(ApiResult result) {
                // On failure only the server's message is shown; the flag stays cleared, so the
                // user has to start the experience again.
                ToastUtils.showTopToast(LandingPageHost.this, result.message);
            }
        });
    }

    /** The answer of the task check on the way back from the app. */
    public void onTaskChecked(ExperienceCheckResult result) {
    }
}
