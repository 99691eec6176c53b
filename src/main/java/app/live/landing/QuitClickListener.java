/*
 * Handles the quit button on the live page: logs a click event, then either closes the ad right
 * away or shows a quit dialog built from the live config and the reward obtained from RewardCache.
 */
package app.live.landing;

import android.view.View;

import com.meltara.speech.voicereadsdk.ui.activity.landing.live.SpeechVoiceLiveVideoV2Activity;

import app.landing.RewardCache;
import app.reading.network.Analytics;
import app.voice.permission.QuitDialog;
import app.voice.util.AdCloseHelper;
import app.voice.util.ClickListener;

public class QuitClickListener extends ClickListener {

    public final SpeechVoiceLiveVideoV2Activity activity;

    public QuitClickListener(SpeechVoiceLiveVideoV2Activity speechVoiceLiveVideoV2Activity) {
        this.activity = speechVoiceLiveVideoV2Activity;
    }

    @Override
    public void onViewClick(View view) {
        Analytics.reportEvent("live_quit_click");
        // Closes directly once the reward is earned or when the config value is 0; otherwise asks
        // through the dialog first.
        if (activity.rewarded||activity.liveConfig.getPageQuitDialogIsShow() == 0) {
            AdCloseHelper.InstanceHolder.instance.closeAd();

        } else {
            QuitDialog quitDialog = new QuitDialog(activity);
            quitDialog.setConfig(activity.liveConfig.getAdvertTypeConfig().getQuitDialogConfig(), RewardCache.obtainRewardWithoutVideo(activity.adDetail));
            quitDialog.show();
        }
    }

}
