package com.meltara.speech.voicereadsdk.ui.activity.landing.read;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.landing.TaskDialogConfig;
import com.meltara.speech.voicereadsdk.ui.activity.landing.multiple.LandingPageHost;

import app.dialog.TaskDialogTracker;
import app.reading.network.RequestManager;
import app.voice.permission.MultipleRewardDialog;
import app.voice.read.PaperLandingCallback;
import app.voice.read.PaperReadCheckCallback;

/**
 * The read-paper landing (advert type "15"): the task dialog shows the steps and, after its countdown or on confirm,
 * the read starts (the text is copied and the article opens); back from the article the server is asked whether the
 * reads are done, and the task button asks it again. Done: the reward and the complete dialog (once); not done: the
 * task dialog counts the reads still needed, or the failure guide page opens, whose retry starts the read again.
 */
public class SpeechVoiceReadPaperLandingActivity extends LandingPageHost {

    /**
     * Only a result carrying this request code is taken as the guide page's answer.
     */
    public static final int REQUEST_GUIDE_FAILURE = 6568;

    public MultipleRewardDialog taskDialog;
    public TaskDialogConfig taskDialogConfig;
    public TextView taskButton;
    public View loadingView;
    /** The complete dialog has been shown. */
    public boolean rewardDialogShown;
    /** The check under way was asked for by the task button. */
    public boolean manualCheck;
    public boolean checking;
    /** A read started: the check runs when the page comes back. */
    public boolean reading;
    /** The total reads the last check answered. */
    public int lastTotalReadTimes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The buffering overlay is added full screen over the landing layout and stays hidden
        // until a read starts.
        addContentView(getLayoutInflater().inflate(R.layout.xlx_voice_layout_buffering, null),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loadingView = findViewById(R.id.xlx_voice_layout_buffing);
        taskButton = findViewById(R.id.xlx_voice_tv_step_action);
        taskDialogConfig = landingPageDetails.getAdvertTypeConfig().getTaskDialogConfig();
        taskDialog = new MultipleRewardDialog(this, reward);
        taskDialog.stepCallback = new TaskDialogTracker(landingPageDetails);
        taskDialog.bindConfig(taskDialogConfig);
        taskDialog.setStepState(false);
        taskDialog.clickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Unlike the other task pages, confirm goes straight to the read without switching
                // the dialog's step.
                startRead();
            }
        };
        // The dialog opens on arrival, so its countdown can start the read without a tap.
        taskDialog.showCountdown(taskDialogConfig.getAutoTriggerCountDown());
    }

    public MultipleRewardDialog getTaskDialog() {
        return taskDialog;
    }

    public static void setChecking(SpeechVoiceReadPaperLandingActivity activity, boolean checking) {
        activity.checking = checking;
    }

    public void dismissLoading() {
        loadingView.setVisibility(View.GONE);
    }

    /** Tells the server the read starts; its answer copies the text and opens the article. */
    public void startRead() {
        // The flag is set before the request and whatever it answers, so the next return to the
        // page runs a check.
        reading = true;
        // The overlay stays up until dismissLoading is called.
        loadingView.setVisibility(View.VISIBLE);
        RequestManager requestManager = RequestManager.InstanceHolder.instance;
        requestManager.api.readStart(requestManager.buildParams(taskParams(advertDetails))).enqueue(new PaperLandingCallback(this));
    }

    /** Asks the server whether the reads are done; one check at a time. */
    public void checkRead(boolean manual) {
        // A check asked for while another is under way is dropped, even from the button; the flag
        // has to be cleared through setChecking, or no check runs again.
        if (checking) {
            return;
        }
        setChecking(this, true);
        // This records who asked, and only for a check that actually starts.
        manualCheck = manual;
        RequestManager requestManager = RequestManager.InstanceHolder.instance;
        requestManager.api.readSuccessCheck(requestManager.buildParams(taskParams(advertDetails))).enqueue(new PaperReadCheckCallback(this));
    }

    /** The task button checks the reads. */
    @Override
    public void onStepAction() {
        checkRead(true);
    }

    /** Back from the article (before a result from the guide page is handed in). */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (reading) {
            // The flag is cleared first, so one read yields one automatic check.
            reading = false;
            checkRead(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK restarts the read; closing or backing out of the guide page leaves the
        // landing as it is.
        if (requestCode == REQUEST_GUIDE_FAILURE && resultCode == Activity.RESULT_OK) {
            startRead();
        }
    }
}
