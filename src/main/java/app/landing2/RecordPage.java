/*
 * Step for the read-aloud page. start shows the waiting tip and registers a RecordStateListener,
 * so that touches on the voice image drive recording. It then enables the image, hands the advert
 * details to the recorder and installs a RecordErrorHandler for its errors; it never calls the
 * callback itself. cancel stops any recording. showErrorTip maps recorder codes to page tips, and
 * uses recordStartTime, which the touch listener sets, to tell a short take from a silent one.
 */
package app.landing2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.RedPackageConfig;
import com.meltara.speech.voicereadsdk.component.media.audio.IAudioStrategy;
import com.meltara.speech.voicereadsdk.ui.widget.XfermodeTextView;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceCustomVoiceImage;

import app.reading.flow.RecordManager;
import app.speech.step.NoOpStep;
import app.speech.step.Step;
import app.voice.util.PageTipsHelper;
import app.voice.util.ToastUtils;

public class RecordPage extends NoOpStep {
    /**
     * Main-looper handler, so runnables posted through it, such as the one-second success delay in
     * ErrorTipClickInfo, run on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final RedPackageConfig config;
    public Activity activity;
    public RecordManager recorder;
    public IAudioStrategy audioStrategy;
    public AdvertDistributeDetails details;
    public XlxVoiceCustomVoiceImage voiceImage;
    public View startView;
    public View countdownView;
    public TextView tipsText;
    public XfermodeTextView highlightText;
    public TextView hintText;
    public TextView errorText;
    /**
     * Wall-clock milliseconds of the latest touch start, set by RecordStateListener; showErrorTip
     * measures the length of the take from it.
     */
    public long recordStartTime;

    public RecordPage(
            Activity activity,
            RecordManager recorder,
            IAudioStrategy audioStrategy,
            AdvertDistributeDetails details,
            XlxVoiceCustomVoiceImage voiceImage,
            View countdownView,
            TextView tipsText,
            XfermodeTextView highlightText,
            TextView hintText,
            TextView errorText,
            View startView
    ) {
        this.activity = activity;
        this.recorder = recorder;
        this.audioStrategy = audioStrategy;
        this.details = details;
        this.config = details.getReadPackageConfig();
        this.tipsText = tipsText;
        this.voiceImage = voiceImage;
        this.countdownView = countdownView;
        this.highlightText = highlightText;
        this.hintText = hintText;
        this.errorText = errorText;
        this.startView = startView;
    }

    @Override
    public void start(Step.Callback callback) {
        PageTipsHelper.showTips(
                tipsText,
                config.getPageTipsConfig(),
                "tip_waiting"
        );
        voiceImage.listeners.add(new RecordStateListener(this));
        voiceImage.setEnabled(true);
        recorder.fillDetails(details);
        // The callback is kept only inside the error handler. RecordStateListener also casts
        // recorder.callback back to RecordErrorHandler to reach this page.
        recorder.callback = new RecordErrorHandler(this, callback);
    }

    @Override
    public void cancel() {
        recorder.stopRecording();
    }

    public static void showErrorTip(RecordPage page, int code) {
        String type;

        // Any code not listed leaves the tips unchanged.
        switch (code) {
            case 2001:
            case 2100:
                type = "tip_no_net";
                PageTipsHelper.showTips(page.tipsText, page.config.getPageTipsConfig(), type);
                break;
            case 2004:
                // This code only shows a toast; the page tip stays as it was.
                ToastUtils.showToast("请先关闭代理，再进行朗读");
                break;
            case 3101:
            case 7001:
            case 8004:
            case 9001:
                // 9001 and 8004 each get their own tip; 3101 and 7001 go to the duration check.
                if (code == 9001) {
                    type = "tip_failed";
                } else if (code == 8004) {
                    type = "tip_voice_repeat";
                } else {
                    // Elapsed seconds are truncated. A 3500 ms take gives 3 and "tip_no_voice". A
                    // 2900 ms take gives 2, which is not above 2, so it shows
                    // "tip_no_short_voice".
                    type = 2 < (System.currentTimeMillis() - page.recordStartTime) / 1000
                            ? "tip_no_voice" : "tip_no_short_voice";
                }
                PageTipsHelper.showTips(page.tipsText, page.config.getPageTipsConfig(), type);
                break;
            case 6001:
                type = "tip_verify";
                PageTipsHelper.showTips(page.tipsText, page.config.getPageTipsConfig(), type);
                break;
        }

    }
}
