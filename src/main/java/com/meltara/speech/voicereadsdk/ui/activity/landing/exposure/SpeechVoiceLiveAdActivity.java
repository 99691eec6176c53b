package com.meltara.speech.voicereadsdk.ui.activity.landing.exposure;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meltara.speech.landing.LandingRewardActivity;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.resp.landing.TaskDialogConfig;
import com.meltara.speech.voicereadsdk.ui.activity.landing.multiple.LandingPageHost;

import app.dialog.TaskDialogTracker;
import app.landing.RewardCache;
import app.live.LiveCheckCallback;
import app.reading.http.HttpCallback;
import app.reading.network.RequestManager;
import app.voice.permission.MultipleRewardDialog;
import app.voice.util.ClickListener;

/**
 * The live ad landing (advert type "5"): the task dialog asks the user to watch the live in the advertised app; the
 * server is told when the user leaves for it, and on the way back the live check completes the task or tells the
 * seconds still to watch.
 */
public class SpeechVoiceLiveAdActivity extends LandingRewardActivity {
    public TextView taskButton;
    public MultipleRewardDialog taskDialog;
    public TaskDialogConfig taskDialogConfig;
    /** Set while the user is away watching the live; the check runs when the page comes back. */
    public boolean watching;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_multiple_landing);
        // The reward comes from the cache for this ad, and the same object feeds the header and
        // the task dialog.
        AdReward reward = RewardCache.obtainRewardForAdvert(advertDetails);
        ((TextView) findViewById(R.id.xlx_voice_tv_title)).setText(advertDetails.getAdName());
        ((TextView) findViewById(R.id.xlx_voice_tv_reward_count)).setText("+" + reward.getFormatRewardCount());
        ((TextView) findViewById(R.id.xlx_voice_tv_reward_name)).setText(reward.getRewardName());
        taskDialogConfig = landingDetails.getAdvertTypeConfig().getTaskDialogConfig();
        taskDialog = new MultipleRewardDialog(this, reward);
        taskDialog.bindConfig(taskDialogConfig);
        taskDialog.stepCallback = new TaskDialogTracker(landingDetails);
        taskDialog.setStepState(false);
        taskDialog.clickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog moves to the second step before the app opens, so it already shows
                // that step when the user comes back.
                taskDialog.switchToStep2();
                startLive();
            }
        };
        taskButton = findViewById(R.id.xlx_voice_tv_step_action);
        taskButton.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                // The task button opens the dialog again with the same auto-trigger countdown.
                taskDialog.showCountdown(taskDialogConfig.getAutoTriggerCountDown());
            }
        });
        // The dialog opens on arrival, so its countdown can start the live without a tap.
        taskDialog.showCountdown(taskDialogConfig.getAutoTriggerCountDown());
    }

    public MultipleRewardDialog getTaskDialog() {
        return taskDialog;
    }

    /** Tells the server the watch starts and opens the advertised app when it is installed. */
    public void startLive() {
        // The flag is set before the launch and even when the app is not installed, so the next
        // resume runs one check either way.
        watching = true;
        RequestManager requestManager = RequestManager.InstanceHolder.instance;
        // The answer to the start request is not handled; the check on the way back does not wait
        // for it.
        requestManager.api.liveStart(requestManager.buildParams(LandingPageHost.taskParams(advertDetails))).enqueue(new HttpCallback<>());
        Intent launch = getPackageManager().getLaunchIntentForPackage(advertDetails.getPackageName());
        // The launch intent is null when the package is not installed or has no launcher entry;
        // the page then stays where it is.
        if (launch != null) {
            startActivity(launch);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!watching) {
            return;
        }
        // The flag is cleared before the request, so later resumes send no further check until the
        // live is started again.
        watching = false;
        RequestManager requestManager = RequestManager.InstanceHolder.instance;
        requestManager.api.liveInVoiceSuccess(requestManager.buildParams(LandingPageHost.taskParams(advertDetails))).enqueue(new LiveCheckCallback(this));
    }
}
