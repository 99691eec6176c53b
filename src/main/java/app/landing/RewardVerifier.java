/*
 * Forwards a reward-verification callback for a log id and coin amount to the host listener, doing
 * nothing when none is registered.
 */
package app.landing;

import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;

import app.voice.ad.AdLoader;

public class RewardVerifier {

    public static void sendRewardVerify(String logId, float coin) {
        VoiceAdListener listener = AdLoader.InstanceHolder.INSTANCE.adListener;
        if (listener != null) {
            listener.onRewardVerify(logId, coin, 1, false);
        }
    }

}
