/*
 * Processes the read-success check for the paper landing screen and updates shared state on the
 * activity. A passed check dismisses the task dialog, sends reward verification, logs completion
 * and shows the completion dialog at most once. A failed check acts only when the check was manual
 * or the server's total read count changed since the last reply. It then either opens the
 * guide-failure screen for a result or refreshes the task dialog's button and progress. On every
 * successful reply the checking flag is cleared and the read count is stored for the next
 * comparison.
 */
package app.voice.read;

import android.content.Intent;
import android.text.Html;

import com.meltara.speech.voicereadsdk.bean.resp.ReadCheckResult;
import com.meltara.speech.voicereadsdk.bean.resp.landing.StrategyDialogConfig;
import com.meltara.speech.voicereadsdk.bean.resp.landing.TaskDialogConfig;
import com.meltara.speech.voicereadsdk.ui.activity.landing.read.SpeechVoiceReadPaperGuideFailureActivity;
import com.meltara.speech.voicereadsdk.ui.activity.landing.read.SpeechVoiceReadPaperLandingActivity;

import app.reading.network.Analytics;
import app.landing.RewardVerifier;
import app.voice.permission.ExternalCompleteDialog;
import app.voice.permission.MultipleRewardDialog;
import app.voice.util.ToastUtils;

import app.reading.http.ApiCallback;
import app.reading.http.ApiResult;

public class PaperReadCheckCallback extends ApiCallback<ReadCheckResult> {
    public final SpeechVoiceReadPaperLandingActivity activity;

    public PaperReadCheckCallback(SpeechVoiceReadPaperLandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ReadCheckResult data) {
        boolean result = data.isResult();
        if (result) {
            activity.getTaskDialog().dismiss();
            int tipsSecond = data.getTipsSecond();
            RewardVerifier.sendRewardVerify(activity.advertDetails.getOpenLogId(), activity.advertDetails.getAdvertTypeData().getIcpmOne());
            Analytics.reportEvent("read_paper_complete_monitor");
            // The completion dialog is shown only once
            if (!activity.rewardDialogShown) {
                activity.rewardDialogShown = true;
                ExternalCompleteDialog completeDialog = new ExternalCompleteDialog(activity);
                completeDialog.setTipsSecond(tipsSecond);
                completeDialog.show();
            }
        } else {
            // An automatic check that returns the same total read count as the previous reply
            // changes nothing. For example, a last count of 2 and a new count of 2 is ignored
            // unless manualCheck is set.
            if (activity.manualCheck || activity.lastTotalReadTimes != data.getTotalReadTimes()) {
                if (data.getIsShowFailureDialog() == 1) {
                    StrategyDialogConfig strategyDialogConfig = activity.landingPageDetails.getAdvertTypeConfig().getStrategyDialogConfig();
                    Intent intent = new Intent(activity, SpeechVoiceReadPaperGuideFailureActivity.class);
                    intent.putExtra("extra_advert_read", strategyDialogConfig);
                    // The guide screen reports back under REQUEST_GUIDE_FAILURE. Its retry control
                    // returns RESULT_OK and its close control sets no result.
                    activity.startActivityForResult(intent, SpeechVoiceReadPaperLandingActivity.REQUEST_GUIDE_FAILURE);
                } else {
                    TaskDialogConfig taskDialogConfig = activity.landingPageDetails.getAdvertTypeConfig().getTaskDialogConfig();
                    // This mutates the shared config in place: the server's wording replaces the
                    // first award step's title and the jump button text before animateProgress
                    // reads the config. An empty award list would throw here.
                    taskDialogConfig.getAwardProcess().get(0).setTitle(data.getTaskDialogTitle());
                    taskDialogConfig.setFirstStepJumpButton(data.getTaskDialogButton());
                    MultipleRewardDialog taskDialog = activity.getTaskDialog();
                    // The chained assignment stores the new button text on the dialog and formats
                    // it with the dialog's current progress.
                    String buttonText = taskDialog.jumpButtonText = data.getTaskDialogButton();
                    taskDialog.confirmButton.setText(taskDialog.formatText(buttonText, taskDialog.progress));
                    activity.getTaskDialog().animateProgress(data.getNeedTimes(), taskDialogConfig);
                }
            }
        }
        // For manual checks the task button shows the in-progress text with ${duration} replaced
        // by the reply's need times. For example, a template "read ${duration}s more" with 30
        // becomes "read 30s more".
        if (activity.manualCheck) {
            activity.taskButton.setText(Html.fromHtml(activity.landingPageDetails.getAdvertTypeConfig().getPageConfig()
                            .getOverTaskButtonTextInProgress()
                            .replace("${duration}", String.valueOf(data.getNeedTimes()))));
        }
        // This runs after the dialog handling, so the count stored next is what the following
        // check compares against.
        SpeechVoiceReadPaperLandingActivity.setChecking(activity, false);
        activity.lastTotalReadTimes = data.getTotalReadTimes();
    }

    @Override
    public void onFailure(ApiResult result) {
        // Errors are shown only for manual checks. Automatic checks fail silently but still clear
        // the checking flag.
        if (activity.manualCheck) {
            ToastUtils.showTopToast(activity, result.message);
        }
        SpeechVoiceReadPaperLandingActivity.setChecking(activity, false);
    }
}
