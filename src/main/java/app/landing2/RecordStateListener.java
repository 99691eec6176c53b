/*
 * Touch listener for the read page's voice image that turns press and release into recording. On
 * the first press it builds the recorder's AudioRecorder for 16 kHz mono 16-bit PCM and wires a
 * RecordCallback to the RecordManager. Each press then starts recording, shows the reading tip and
 * enlarges the highlighted text; release or stop ends recording. A permission denial opens a
 * microphone dialog, filled from the config or from built-in fallback text.
 */
package app.landing2;

import android.app.Activity;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.view.View;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.bean.resp.MicPermission;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceCustomVoiceImage;

import app.voice.permission.MicPermissionDialog;
import app.voice.permission.MicPermissionDismissListener;
import app.voice.permission.MicPermissionListener;
import app.reading.flow.RecordErrorListener;
import app.reading.flow.RecordManager;
import app.reading.flow.RecordCallback;
import app.voice.util.AudioRecorder;
import app.voice.util.PageTipsHelper;

public class RecordStateListener implements XlxVoiceCustomVoiceImage.OnVoiceTouchListener {
    public final RecordPage recordHost;

    public RecordStateListener(RecordPage recordHost) {
        this.recordHost = recordHost;
    }

    @Override
    public void onTouchStart() {
        recordHost.startView.setVisibility(View.GONE);
        // Stored on the page so that RecordPage.showErrorTip can judge how long this take lasted.
        recordHost.recordStartTime = System.currentTimeMillis();
        RecordManager recorder = recordHost.recorder;
        // the audio recorder is created on the first touch
        if (recorder.recorder == null) {
            AudioRecorder audioRecorder = new AudioRecorder(recorder.activity);
            recorder.recorder = audioRecorder;
            audioRecorder.fileName = "xlx_voice_record.pcm";
            // getMinBufferSize returns a non-positive value when the device cannot record in this
            // format. In that case no AudioRecord is made, the status is not set to ready, and the
            // error is reported only if the new recorder already has a listener.
            if ((audioRecorder.bufferSize = AudioRecord.getMinBufferSize(16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)) <= 0) {
                AudioRecorder.PcmRecorderErrorListener listener = audioRecorder.listener;
                if (listener != null) {
                    String message = "AudioRecord is not available, minBufferSize: " + audioRecorder.bufferSize;
                    listener.onRecordError(message);
                }
            } else {
                // The minimum buffer size is used as the AudioRecord buffer, with the same rate,
                // channel and encoding as the size query.
                audioRecorder.audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, audioRecorder.bufferSize);
                audioRecorder.status = AudioRecorder.RecorderStatus.STATUS_READY;
            }
            // Set after the creation attempt, whether or not it succeeded, so that later recorder
            // events reach the RecordManager.
            recorder.recorder.listener = new RecordCallback(recorder);
        }
        AudioRecorder currentRecorder = recorder.recorder;
        // start runs on every press, including presses that reuse a recorder built on an earlier
        // one.
        if (currentRecorder != null) {
            currentRecorder.start();
        }
        RecordErrorListener errorListener = recorder.callback;
        if (errorListener != null) {
            // The tip goes to the page held by the recorder's error handler, which
            // RecordPage.start installs; without that handler no tip is shown.
            RecordPage host = ((RecordErrorHandler) errorListener).page;
            PageTipsHelper.showTips(host.tipsText, host.config.getPageTipsConfig(), "tip_reading");
        }
        recordHost.hintText.setVisibility(View.GONE);
        // Scales the text up by 10 percent over 300 ms; onTouchEnd animates it back to 1.
        recordHost.highlightText.animate().scaleX(1.1f).scaleY(1.1f).setDuration(300).start();
    }

    @Override
    public void onPermissionDenied() {
        Activity activity = recordHost.activity;
        MicPermission micPermissionConfig = recordHost.config.getMicPermissionConfig();
        // Without a configured permission text, the dialog uses fixed built-in strings for the
        // title, tip, confirm and cancel.
        if (micPermissionConfig == null) {
            micPermissionConfig = new MicPermission("\u9ea6\u514b\u98ce\u6388\u6743",
                    "\u9ea6\u514b\u98ce\u672a\u6388\u6743\uff0c\u4e0d\u80fd\u6717\u8bfb\u8bed\u97f3\u7ea2\u5305 \u83b7\u53d6\u5956\u52b1\uff0c\u5feb\u53bb\u6388\u6743\u5427\uff01",
                    "\u5feb\u53bb\u6388\u6743", "\u4e0d\u6388\u6743\uff0c\u4e0d\u8981\u5956\u52b1");
        }
        MicPermissionDialog dialog = new MicPermissionDialog(activity);
        String title = micPermissionConfig.getTitle();
        TextView titleText = dialog.titleText;
        // Each dialog text is set only when its view exists.
        if (titleText != null) {
            titleText.setText(title);
        }
        String tip = micPermissionConfig.getTip();
        TextView tipText = dialog.tipText;
        if (tipText != null) {
            tipText.setText(tip);
        }
        String btn = micPermissionConfig.getBtn();
        TextView confirmText = dialog.confirmText;
        if (confirmText != null) {
            confirmText.setText(btn);
        }
        String cancelBtn = micPermissionConfig.getCancelBtn();
        TextView cancelText = dialog.cancelText;
        if (cancelText != null) {
            cancelText.setText(cancelBtn);
        }
        // The confirm listener receives the activity; cancel only gets a dismiss listener.
        dialog.confirmListener = new MicPermissionListener(activity);
        dialog.cancelListener = new MicPermissionDismissListener();
        dialog.show();
    }

    @Override
    public void onTouchEnd() {
        recordHost.hintText.setVisibility(View.VISIBLE);
        // Recording stops before the scale-down starts. stop also ends recording but leaves the
        // views alone.
        recordHost.recorder.stopRecording();
        recordHost.highlightText.animate().scaleX(1f).scaleY(1f).setDuration(300).start();
    }

    @Override
    public void stop() {
        recordHost.recorder.stopRecording();
    }
}
