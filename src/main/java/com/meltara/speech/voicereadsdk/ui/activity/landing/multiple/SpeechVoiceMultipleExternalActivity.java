package com.meltara.speech.voicereadsdk.ui.activity.landing.multiple;

import android.content.DialogInterface;
import android.os.Bundle;

import com.meltara.speech.voicereadsdk.bean.resp.ExperienceCheckResult;
import com.meltara.speech.voicereadsdk.bean.resp.landing.TaskDialogConfig;

import app.dialog.TaskDialogTracker;
import app.landing.RewardVerifier;
import app.voice.permission.ExternalCompleteDialog;
import app.voice.permission.MultipleRewardDialog;

/**
 * The external-task landing: the progress dialog shows the steps and, after its countdown or on confirm, goes to the
 * second step and opens the app; on the way back the check either completes the task (the complete dialog, then the
 * reward celebration) or counts the progress to the seconds still needed.
 */
public class SpeechVoiceMultipleExternalActivity extends LandingPageHost {

    public MultipleRewardDialog taskDialog;
    public TaskDialogConfig taskDialogConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        taskDialogConfig = landingPageDetails.getAdvertTypeConfig().getTaskDialogConfig();
        taskDialog = new MultipleRewardDialog(this, reward);
        // The tracker is set before the config is bound, so it is in place for whatever the dialog
        // reports.
        taskDialog.stepCallback = new TaskDialogTracker(landingPageDetails);
        taskDialog.bindConfig(taskDialogConfig);
        taskDialog.setStepState(false);
        taskDialog.clickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog moves to the second step before the app opens, so it shows that step
                // when the user returns.
                taskDialog.switchToStep2();
                startExperience();
            }
        };
        // The dialog opens on arrival with its auto-trigger countdown.
        onStepAction();
    }

    public MultipleRewardDialog getTaskDialog() {
        return taskDialog;
    }

    @Override
    public void onStepAction() {
        taskDialog.showCountdown(taskDialogConfig.getAutoTriggerCountDown());
    }

    @Override
    public void onTaskChecked(ExperienceCheckResult result) {
        // While seconds are still needed, the dialog stays open and animates the progress toward
        // them, e.g. 20 left out of 60.
        if (result.getNeedSecond() > 0) {
            taskDialog.animateProgress(result.getNeedSecond(), taskDialogConfig);
            return;
        }
        // Zero or a negative count completes the task.
        taskDialog.dismiss();
        // The reward is verified before the complete dialog, and the celebration waits for its
        // confirm.
        RewardVerifier.sendRewardVerify(advertDetails.getOpenLogId(), advertDetails.getAdvertTypeData().getIcpmOne());
        ExternalCompleteDialog completeDialog = new ExternalCompleteDialog(this);
        completeDialog.onConfirmListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Position 1 places the reveal at the second step.
                celebrate(reward, 1);
            }
        };
        completeDialog.show();
    }
}
