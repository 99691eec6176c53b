/*
 * Handles the voice-upload response and, on success, sends the content-match request whose answer
 * goes to MatchContentCallback. The recognised text is stored in RecordManager first, then read
 * back with the other ids from state to build the match parameters. Failures only go to the record
 * listener, with 9000 mapped to 7001.
 */
package app.reading.flow;

import android.text.TextUtils;

import com.meltara.speech.voicereadsdk.bean.resp.UploadVoice;
import com.meltara.speech.voicereadsdk.constant.VoiceConstant;

import app.reading.http.ApiCallback;
import app.reading.http.ApiResult;
import app.landing2.RecordErrorHandler;
import app.landing2.RecordPage;
import app.reading.network.RequestManager;
import app.voice.util.PageTipsHelper;

import java.util.HashMap;

public class UploadVoiceCallback extends ApiCallback {

    public final RecordManager state;
    public final String uploadLogId;

    /**
     * uploadLogId is the logId that was captured when the upload started.
     */
    public UploadVoiceCallback(RecordManager state, String uploadLogId) {
        this.state = state;
        this.uploadLogId = uploadLogId;
    }

    @Override
    public void onSuccess(Object data) {

        UploadVoice uploadVoice = (UploadVoice) data;
        // Stored before the branch, so state keeps the text even when the match step is skipped.
        state.voiceContent = uploadVoice.getVoiceContent();

        if (!TextUtils.isEmpty(uploadLogId)) {

            // Read from state rather than from uploadLogId, so a fillDetails call made after the upload
            // changes the logId that gets matched.
            String logId = state.logId;
            String titleId = state.titleId;
            String sloganId = state.sloganId;
            String pageId = state.pageId;
            String adId = state.adId;
            String voiceContent = state.voiceContent;


            if (state.callback != null) {
                RecordErrorHandler handler = (RecordErrorHandler) state.callback;
                // Shows the verifying state again for the second wait, the match request.
                handler.page.voiceImage.showVerifying();
                RecordPage page = handler.page;
                PageTipsHelper.showTips(page.tipsText, page.config.getPageTipsConfig(), "tip_verify");
            }

            // Fixed values for this flow: isHelpRead 0 and fromPage 2.
            int isHelpRead = 0;
            int fromPage = 2;

            HashMap<String, Object> map = new HashMap<>();
            map.put("logId", logId);
            map.put("titleId", titleId);
            map.put("sloganId", sloganId);
            map.put("pageId", pageId);
            map.put("adId", adId);
            map.put("voiceContent", voiceContent);
            map.put("fromPage", fromPage);
            map.put("isHelpRead", isHelpRead);
            // checkType is 1 unless fillDetails has set another value.
            map.put("checkType", state.checkType);

            RequestManager requestManager = RequestManager.InstanceHolder.instance;
            // buildParams wraps the map as one JSON string in a data field next to the common
            // parameters.
            requestManager.api
                    .voiceCheck(requestManager.buildParams(map))
                    .enqueue(new MatchContentCallback(state));


        }else {

            if (state.callback != null) {
                state.callback.onRecordFailed(VoiceConstant.NET_ERROR_CODE);
            }

            // As in RecordCallback, the listener sees NET_ERROR_CODE and the report carries
            // NO_AD_DETAIL.
            RecordManager.reportResult(state, VoiceConstant.NO_AD_DETAIL);
        }
    }

    @Override
    public void onFailure(ApiResult errorResult) {
        // Nothing is sent through reportResult on this path, and a null listener means the error
        // goes nowhere. Example: code 9000 reaches the listener as 7001, and code 404 as 404.
        if (state.callback != null) {
            if (errorResult.code == 9000) {
                state.callback.onRecordError(7001);
            } else {
                state.callback.onRecordError(errorResult.code);
            }
        }
    }
}
