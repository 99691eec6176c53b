/*
 * Holds the state of one read-aloud attempt: ad identifiers copied from the ad details, the
 * recognised voice text, the record listener and the recorder. The callbacks of the upload and
 * match steps read and write these fields. reportResult sends the failure report at most once per
 * instance.
 */
package app.reading.flow;

import android.app.Activity;

import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;

import voice.sdk.core.report.LogReporter;
import app.reading.network.Analytics;
import app.voice.util.AudioRecorder;

import java.util.HashMap;
import java.util.Map;

public class RecordManager {

    public Activity activity;

    public String logId;
    public String adId;
    public String titleId;
    public String sloganId;
    public String pageId;
    public String voiceContent;
    /**
     * Stays 1 until fillDetails copies the slogan check type from the read-package config.
     */
    public int checkType = 1;

    public RecordErrorListener callback;
    public AudioRecorder recorder;

    /**
     * Set by the first reportResult and never cleared in this class, so later codes are dropped.
     */
    public boolean reported;


    public void fillDetails(AdvertDistributeDetails details) {
        this.logId = details.getLogId();
        this.adId = details.getAdId();
        this.titleId = details.getTitleId();
        this.sloganId = details.getSloganId();
        this.pageId = details.getPageId();
        this.checkType = details.getReadPackageConfig().getSloganCheckType();
    }

    public static void reportResult(RecordManager state, int code) {
        // Example: a record error followed by a failed match reports only the first code.
        if (!state.reported) {
            state.reported = true;

            Map<String, Object> map = new HashMap<>();
            map.put("issuccess", 1);
            map.put("errorCode", code);
            Analytics.reportEventWithData("reading_voice_click", map);
            LogReporter.reportError(1, String.valueOf(code), state.adId);
        }
    }

    public void stopRecording() {
        if (recorder != null) {
            AudioRecorder rec = recorder;
            // A recorder that has not begun gets an error through its own listener instead of a
            // status change.
            if (rec.status == AudioRecorder.RecorderStatus.STATUS_NO_READY || rec.status == AudioRecorder.RecorderStatus.STATUS_READY) {
                AudioRecorder.PcmRecorderErrorListener listener = rec.listener;
                if (listener != null) {
                    listener.onRecordError("录音尚未开始");
                }
            } else {
                // Otherwise only the status is changed; nothing here waits for recording to end.
                rec.status = AudioRecorder.RecorderStatus.STATUS_STOP;
            }
        }
    }
}
