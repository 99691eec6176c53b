/*
 * Receives the audio recorder's result and turns a finished recording into a multipart upload.
 * Both recorder callbacks hop to the main thread before acting. When the RecordManager has a
 * logId, it switches the page to its verifying state and builds the form from common params, the
 * audio file and fixed fields. It then enqueues the upload with UploadVoiceCallback. Without a
 * logId, or on a recording error, it notifies the listener and reports the failure once.
 */
package app.reading.flow;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.meltara.speech.voicereadsdk.bean.req.FileInput;
import com.meltara.speech.voicereadsdk.constant.VoiceConstant;

import app.reading.http.CommonParams;
import app.landing2.RecordErrorHandler;
import app.landing2.RecordPage;
import app.reading.network.RequestManager;
import app.voice.util.AudioRecorder;
import app.voice.util.PageTipsHelper;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RecordCallback implements AudioRecorder.PcmRecorderErrorListener {

    public final RecordManager state;

    public RecordCallback(RecordManager state) {
        this.state = state;
    }

    @Override
    public void onRecordSuccess(final File file) {
        // Creates a new main-looper Handler on each call, so page views are updated on the main
        // thread whatever thread the recorder reports from.
        new Handler(Looper.getMainLooper()).post(() -> {
            uploadVoice(file);
        });
    }

    @Override
    public void onRecordError(String error) {
        new Handler(Looper.getMainLooper()).post(() -> {
            handleRecordError();
        });
    }

    private void handleRecordError() {
        if (state.callback != null) {
            // The listener gets RECORD_ERROR before the analytics report; reportResult skips the
            // report if this RecordManager has already reported.
            state.callback.onRecordFailed(VoiceConstant.RECORD_ERROR);
        }

        RecordManager.reportResult(state, VoiceConstant.RECORD_ERROR);
    }


    public final void uploadVoice(final File file) {
        if (!TextUtils.isEmpty(state.logId)) {
            // Copied to a local so the form and UploadVoiceCallback get the value seen when the
            // upload starts.
            final String logId = state.logId;

            if (state.callback != null) {
                // The listener must be a RecordErrorHandler to reach the page views.
                RecordErrorHandler handler = (RecordErrorHandler) state.callback;
                handler.page.voiceImage.showVerifying();
                RecordPage page = handler.page;
                PageTipsHelper.showTips(page.tipsText, page.config.getPageTipsConfig(), "tip_verify");
            }

            RequestManager requestManager = RequestManager.InstanceHolder.instance;
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            FileInput input = new FileInput("file", "fileName", file);
            String filename = input.filename;
            FileNameMap fileNameMap = URLConnection.getFileNameMap();
            String contentType = null;
            try {
                // The name is URL-encoded before lookup; a miss, or an encoding failure, leaves
                // contentType null, and the body then falls back to application/octet-stream.
                contentType = fileNameMap.getContentTypeFor(URLEncoder.encode(filename, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            RequestBody body = RequestBody.create(MediaType.parse(contentType == null ? "application/octet-stream" : contentType),
                    input.file);
            // Common parameters go first as text parts, each passed through String.valueOf, so a
            // null value is sent as the text null.
            for (Map.Entry<String, Object> entry : CommonParams.newBuilder().params.entrySet()) {
                builder.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
            }
            // Part order: common params, the audio file under the input's key and name, then
            // logId, type 1 and getContent 1.
            builder.addFormDataPart(input.key, input.filename, body);
            builder.addFormDataPart("logId", logId);
            builder.addFormDataPart("type", "1");
            builder.addFormDataPart("getContent", "1");

            // logId becomes UploadVoiceCallback's uploadLogId, so the match step there runs whenever this
            // branch was taken.
            requestManager.api.uploadVoice(builder.build())
                    .enqueue(new UploadVoiceCallback(state, logId));
        } else {
            // The listener gets NET_ERROR_CODE while the analytics report carries NO_AD_DETAIL.
            if (state.callback != null) {
                state.callback.onRecordFailed(VoiceConstant.NET_ERROR_CODE);
            }

            RecordManager.reportResult(state, VoiceConstant.NO_AD_DETAIL);
        }
    }

}
