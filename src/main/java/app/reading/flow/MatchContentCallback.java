/*
 * Handles the server's answer to the content-match request sent after a voice upload. On success
 * it reports the click with issuccess 0, sends a reward verify for the page's open log id and
 * hides the hint. It then completes the highlighted text with the read-success tip and audio. On
 * failure it maps the server code, reports it once through RecordManager.reportResult and passes
 * it to the record listener.
 */
package app.reading.flow;

import android.view.View;

import com.meltara.speech.voicereadsdk.bean.MatchContentResultBean;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.RedPackageTipsConfig;

import app.landing.RewardVerifier;
import app.reading.http.ApiCallback;
import app.reading.http.ApiResult;
import app.landing2.RecordErrorHandler;
import app.landing2.ErrorTipClickInfo;
import app.landing2.RecordPage;
import app.reading.network.Analytics;
import app.speech.step.Step;
import app.voice.util.ViewUtils;

import java.util.Collections;

public class MatchContentCallback extends ApiCallback {

    public final RecordManager state;

    public MatchContentCallback(RecordManager state) {
        this.state = state;
    }

    @Override
    public void onSuccess(Object data) {
        MatchContentResultBean result = (MatchContentResultBean) data;

        // The server's audio is used only when the flag is exactly 1; any other value falls back
        // to the bundled asset.
        String audio = result.getUseServiceReadSuccessAudio() == 1 ? result.getAudio() : "asset:///read_success_audio.mp3";
        // Requires state.callback to be a non-null RecordErrorHandler, since its page and callback
        // are used below.
        RecordErrorHandler handler = (RecordErrorHandler) state.callback;
        Analytics.reportEventWithData("reading_voice_click", Collections.singletonMap("issuccess", 0));
        RecordPage page = handler.page;
        RewardVerifier.sendRewardVerify(page.details.getOpenLogId(), page.details.getAdvertTypeData().getIcpmOne());
        Step.Callback readCallback = handler.callback;
        page.hintText.setVisibility(View.GONE);
        RedPackageTipsConfig redPackageTipsConfig = page.config.getRedPackageTipsConfig();
        page.errorText.setText(ViewUtils.formatText(page.activity, redPackageTipsConfig.getRead()));
        page.highlightText.complete(new ErrorTipClickInfo(page, redPackageTipsConfig, audio, readCallback));
    }

    @Override
    public void onFailure(ApiResult errorResult) {
        int code = errorResult.code;
        // Mapping: 8004 stays 8004, 9000 becomes 7001, and any other code, such as 500, becomes
        // 9001. The value first taken from errorResult is always overwritten.
        if (errorResult.code == 8004) {
            code = 8004;
        } else if (errorResult.code == 9000) {
            code = 7001;
        } else {
            code = 9001;
        }

        RecordManager.reportResult(state, code);
        state.callback.onRecordError(code);
    }
}
