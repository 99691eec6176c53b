/*
 * Step for the open-red-package page, built around the voice image in open-package mode. start
 * registers a RedPackageVoiceListener, which sends the reward request when the image is released.
 * RedPackageRequestCallback then either restores the page, or shows the read status and plays the
 * slogan audio while SloganMediaListener highlights the slogan in time. That listener and
 * SuccessRunnable both end in showSuccess, which posts CompleteRunnable one second later to move
 * the chain on. pause and resume forward to the audio strategy when one is set.
 */
package app.landing2;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.RedPackageConfig;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.RedPackageTipsConfig;
import com.meltara.speech.voicereadsdk.component.media.audio.IAudioStrategy;
import com.meltara.speech.voicereadsdk.ui.widget.XfermodeTextView;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceCustomVoiceImage;

import app.speech.step.Step;
import app.voice.util.PageTipsHelper;
import app.voice.util.ViewUtils;

public class RedPackagePresenter implements Step {
    /**
     * Main-looper handler: the one-second success and completion delays are posted here, so they
     * run on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public RedPackageConfig redPackageConfig;
    public final XlxVoiceCustomVoiceImage voiceImage;
    public final TextView tipsText;
    public final XfermodeTextView highlightText;
    public final TextView actionText;
    public final TextView statusText;
    public final View hintView;
    public final AdvertDistributeDetails advertDetails;
    public final RedPackageTipsConfig tipsConfig;
    public View waitingView;
    public IAudioStrategy audioStrategy;

    public RedPackagePresenter(
            AdvertDistributeDetails advertDetails,
            XlxVoiceCustomVoiceImage voiceImage,
            View waitingView,
            TextView tipsText,
            XfermodeTextView highlightText,
            TextView actionText,
            TextView statusText,
            View hintView,
            IAudioStrategy audioStrategy
    ) {
        this.advertDetails = advertDetails;
        this.redPackageConfig = advertDetails.getReadPackageConfig();
        this.voiceImage = voiceImage;
        this.waitingView = waitingView;
        this.tipsText = tipsText;
        this.highlightText = highlightText;
        this.actionText = actionText;
        this.statusText = statusText;
        this.hintView = hintView;
        this.audioStrategy = audioStrategy;
        // Taken from the details at construction; showSuccess and the request callback read the
        // success and read texts from it.
        this.tipsConfig = advertDetails.getReadPackageConfig().getRedPackageTipsConfig();
    }

    @Override
    public void start(Step.Callback callback) {
        voiceImage.setOpenPackageModel(true);
        voiceImage.listeners.add(new RedPackageVoiceListener(this, callback));
        voiceImage.setEnabled(true);
    }

    /**
     * Reached from SloganMediaListener when the slogan ends, or from SuccessRunnable after a
     * one-second wait. The chain proceeds only another 1000 ms later, through CompleteRunnable.
     */
    public static void showSuccess(RedPackagePresenter host, Step.Callback callback) {
        host.waitingView.setVisibility(View.GONE);
        host.statusText.setText(ViewUtils.formatText(host.statusText.getContext(), host.tipsConfig.getSuccess()));
        PageTipsHelper.showTips(host.tipsText, host.redPackageConfig.getPageTipsConfig(), "tip_success");

        host.voiceImage.stopAnimation();
        host.voiceImage.imageView.setImageResource(R.drawable.xlx_voice_voice_read_complete);
        host.handler.postDelayed(new CompleteRunnable(host, callback), 1000);
    }

    @Override
    public void pause() {
        // Both pause and resume do nothing when no audio strategy was given.
        if (audioStrategy != null) {
            audioStrategy.pause();
        }
    }

    @Override
    public void resume() {
        if (audioStrategy != null) {
            audioStrategy.replay();
        }
    }

    @Override
    public void cancel() {

    }
}
