/*
 * Handles the server's reply to the live success check sent by RewardProgressTask. A positive
 * result sends a reward verification for this ad's open log id, and when the reply asks for a
 * popup it also shows the completion dialog, whose confirm click goes to CompleteClickListener.
 */
package app.live.landing;

import com.meltara.speech.voicereadsdk.bean.resp.LiveCheckResult;
import com.meltara.speech.voicereadsdk.ui.activity.landing.live.SpeechVoiceLiveVideoV2Activity;

import app.landing.RewardVerifier;
import app.reading.http.ApiCallback;
import app.voice.permission.ExternalCompleteDialog;

public class LiveCheckCallback extends ApiCallback {

    public final SpeechVoiceLiveVideoV2Activity activity;
    public LiveCheckCallback(SpeechVoiceLiveVideoV2Activity speechVoiceLiveVideoV2Activity) {
        this.activity = speechVoiceLiveVideoV2Activity;
    }

    @Override
    public void onSuccess(Object data) {
        // The cast expects the check request to deliver a LiveCheckResult; any other type throws
        // ClassCastException.
        LiveCheckResult liveCheckResult = (LiveCheckResult) data;
        if (liveCheckResult.isResult()) {
            RewardVerifier.sendRewardVerify(activity.adDetail.getOpenLogId(), activity.adDetail.getAdvertTypeData().getIcpmOne());
            // Only a showPopup value of 1 opens the dialog; any other value still sends the
            // verification, just without a dialog.
            if (liveCheckResult.getShowPopup() == 1) {
                ExternalCompleteDialog externalCompleteDialog = new ExternalCompleteDialog(activity);
                externalCompleteDialog.show();
                externalCompleteDialog.onConfirmListener = new CompleteClickListener(activity);
                externalCompleteDialog.setType(3);
            }
        }
    }
}
