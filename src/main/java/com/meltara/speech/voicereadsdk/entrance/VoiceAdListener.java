package com.meltara.speech.voicereadsdk.entrance;

import com.meltara.speech.voicereadsdk.bean.AdReward;

/**
 * What the host hears of a shown voice ad; the SDK also asks it for the reward it gives for a price.
 */
public interface VoiceAdListener {
    void onAdShow();

    void onAdVideoBarClick();

    void onAdClose();

    void onVideoComplete();

    void onSkippedVideo();

    /**
     * The code is one of VoiceConstant's codes or one of the literals listed there, from 50003 to
     * 50006.
     */
    void onAdError(int code);

    /**
     * The amount comes from the reward that getRewardInfo gave or defaulted to.
     */
    void onRewardVerify(String logId, float amount, int rewardType, boolean lookAgain);

    /** The reward for a price; the default one when the host has its own rule, null or an invalid one otherwise. */
    AdReward getRewardInfo(float icpm, AdReward defaultReward, int rewardType, boolean lookAgain);
}
