/*
 * Single progress step for the live page: passes the player position to the room view, then tracks
 * reward progress. Once played time, positionOffset plus current position, reaches rewardDuration,
 * it marks the activity rewarded, sends the live success check whose reply goes to
 * LiveCheckCallback, and shows the success tip. Before that it shows the remaining time.
 */
package app.live.landing;

import com.meltara.speech.voicereadsdk.ui.activity.landing.live.SpeechVoiceLiveVideoV2Activity;

import java.util.Collections;

import app.live.ui.LiveRoomView;
import app.reading.network.RequestManager;
import app.voice.util.StringUtils;
import app.voice.util.ViewUtils;

public class RewardProgressTask implements Runnable {

    public final SpeechVoiceLiveVideoV2Activity activity;

    public RewardProgressTask(SpeechVoiceLiveVideoV2Activity speechVoiceLiveVideoV2Activity) {
        this.activity = speechVoiceLiveVideoV2Activity;
    }

    @Override
    public void run() {
        // A negative position means there is no usable position yet, so the whole step is skipped.
        if (activity.player.getCurrentPosition() < 0) {
            return;
        }
        LiveRoomView liveRoomView = activity.liveRoomView;
        if (liveRoomView != null) {
            liveRoomView.onTick(activity.player.getCurrentPosition());
        }
        // After the reward, only the room view keeps updating.
        if (activity.rewarded) {
            return;
        }
        // Example: offset 10000 and position 20000 give 30000, which meets a rewardDuration of
        // 30000.
        long playedTime = activity.positionOffset + activity.player.getCurrentPosition();
        if (playedTime >= activity.rewardDuration) {
            // Marked before sending the request so later runs return early above and never send a
            // second check.
            SpeechVoiceLiveVideoV2Activity.setRewarded(activity, true);
            RequestManager requestManager = RequestManager.InstanceHolder.instance;
            String logId = activity.adDetail.getLogId();
            requestManager.api.liveSuccessCheck(requestManager.buildParams(Collections.singletonMap("logId", logId)))
                    .enqueue(new LiveCheckCallback(activity));
            activity.rewardTipsView.setText(ViewUtils.formatText(activity, activity.liveConfig.getRewardTipsConfig().getCountdownSuccessTips()));
        } else {
            // Example: duration 30000 and played 12000 pass 18000 ms to toSeconds for the
            // placeholder.
            String str = activity.liveConfig.getRewardTipsConfig().getCountdownTips()
                    .replace("${duration}", StringUtils.toSeconds(activity.rewardDuration - playedTime));
            activity.rewardTipsView.setText(ViewUtils.formatText(activity, str));
        }
    }
}
