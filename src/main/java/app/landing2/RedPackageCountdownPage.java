/*
 * Step that proceeds the chain at once and then counts down to opening the red package image. Each
 * tick rewrites the tips text from the config's start template. When the count ends the image is
 * opened, and any open, whether by the timer or otherwise, cancels and drops the timer. The
 * callback passed to start must be a StepChain.
 */
package app.landing2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.RedPackageTipsConfig;
import com.meltara.speech.voicereadsdk.component.LifecycleCountDownTimer;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceCustomVoiceImage;

import app.speech.step.NoOpStep;
import app.speech.step.Step;
import app.speech.step.StepChain;
import app.voice.util.ViewUtils;

/**
 * 红包倒计时页，包裹红包在等待落地页在开时的响应
 *
 */
public class RedPackageCountdownPage extends NoOpStep{

    public LifecycleCountDownTimer countDownTimer;
    public final XlxVoiceCustomVoiceImage voiceImage;

    public RedPackageCountdownPage(Lifecycle lifecycle,Context context, AdvertDistributeDetails details,
            XlxVoiceCustomVoiceImage voiceImage, TextView voiceTipsTv) {
        this.voiceImage = voiceImage;

        // autoOpenSecond is in seconds; a value of 5 gives a 5000 ms timer.
        int autoOpenSecond = details.getReadPackageConfig().getAutoOpenSecond();
        RedPackageTipsConfig  redPackageTipsConfig = details.getReadPackageConfig().getRedPackageTipsConfig();

        countDownTimer = new LifecycleCountDownTimer(lifecycle, autoOpenSecond * 1000L) {
            @SuppressLint("DefaultLocale")
            @Override
            public void onTick(String s) {
                String content = redPackageTipsConfig.getStart();
                // The ${duration} placeholder is filled with the tick string the timer supplies,
                // and the result is then formatted by ViewUtils.
                voiceTipsTv.setText(ViewUtils.formatText(context, content.replace("${duration}", s)));
            }

            @Override
            public void onFinish() {
                voiceImage.open();
            }
        };

    }

    @Override
    public void start(Step.Callback callback) {
        // 立即回调不阻断
        ((StepChain) callback).proceed();
        // The listener is registered before the timer starts, so an open triggered by the timer's
        // own onFinish also stops and drops the timer.
        voiceImage.openListeners.add(new XlxVoiceCustomVoiceImage.OpenListener() {
            @Override
            public void onOpen() {
                if (countDownTimer != null){
                    countDownTimer.running = false;
                    countDownTimer.cancel();
                }
                countDownTimer = null;
            }
        });
        countDownTimer.start();
    }

}
