/*
 * Handles the server's answer to a live ad check for the live ad activity. A passed check closes
 * the task dialog, sends reward verification and shows the completion dialog. A check that has not
 * passed updates the task button text and the progress animation, and a failed request shows its
 * message as a top toast.
 */
package app.live;

import com.meltara.speech.voicereadsdk.bean.resp.LiveCheckResult;
import com.meltara.speech.voicereadsdk.ui.activity.landing.exposure.SpeechVoiceLiveAdActivity;

import app.landing.RewardVerifier;
import app.reading.http.ApiCallback;
import app.reading.http.ApiResult;
import app.voice.permission.ExternalCompleteDialog;
import app.voice.util.ToastUtils;

public class LiveCheckCallback extends ApiCallback {

    public final SpeechVoiceLiveAdActivity activity;

    @Override
    public void onSuccess(Object data) {
        // The raw callback hands over data as an Object, so this cast assumes the request was made
        // for a LiveCheckResult.
        LiveCheckResult liveCheckResult = (LiveCheckResult) data;
        if (liveCheckResult.isResult()) {
            activity.getTaskDialog().dismiss();
            RewardVerifier.sendRewardVerify(activity.advertDetails.getOpenLogId(), activity.advertDetails.getAdvertTypeData().getIcpmOne());
            ExternalCompleteDialog completeDialog = new ExternalCompleteDialog(activity);
            completeDialog.setType(3);
            completeDialog.show();
            // Returning here skips the button and progress update below, which only checks that
            // have not passed reach.
            return;
        }

        int needSecond = liveCheckResult.getNeedSecond();
        String overTaskButtonTextInProgress = activity.landingDetails.getAdvertTypeConfig().getPageConfig()
                .getOverTaskButtonTextInProgress();
        // The ${duration} placeholder is replaced by the number, e.g. a template "Watch
        // ${duration}s more" with needSecond 12 becomes "Watch 12s more".
        activity.taskButton.setText(overTaskButtonTextInProgress.replace("${duration}", String.valueOf(needSecond)));
        activity.getTaskDialog().animateProgress(needSecond, activity.landingDetails.getAdvertTypeConfig().getTaskDialogConfig());
    }

    @Override
    public void onFailure(ApiResult apiResult) {
        ToastUtils.showTopToast(activity, apiResult.message);

    }

    public LiveCheckCallback(SpeechVoiceLiveAdActivity activity) {
        this.activity = activity;
    }
}
