/*
 * Media listener for the video on the guide-failure screen that reacts only to play-end. A
 * non-zero end code shows a network-failure toast and closes the screen, while a zero code leaves
 * it open.
 */
package app.voice.read;

import com.meltara.speech.voicereadsdk.ui.activity.landing.read.SpeechVoiceReadPaperGuideFailureActivity;

import app.speech.player.EmptyMediaListener;
import app.voice.util.ToastUtils;

public class VideoPlayEndListener extends EmptyMediaListener {
    public final SpeechVoiceReadPaperGuideFailureActivity activity;

    public VideoPlayEndListener(SpeechVoiceReadPaperGuideFailureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlayEnd(int i) {
        // A non-zero code means playback ended abnormally
        if (i != 0) {
            ToastUtils.showToast("视频加载失败，请检查网络连接状态", false);
            activity.finish();
        }
    }
}
