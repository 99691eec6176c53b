package com.meltara.speech.voicereadsdk.entrance;

import android.app.Activity;

import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.RewardItem;

/**
 * A loaded voice ad handed to the host as an object: its counts and prices, its listeners, and one show.
 */
public interface InteractVideoAd {
    void setInteractAdInteractionListener(InteractVideoAdInteractionListener listener);

    void setRewardInfoListener(GetRewardInfoListener listener);

    /**
     * Shows this loaded ad; events arrive on the listener set above.
     */
    void showInteractVideoAd(Activity activity);

    /**
     * This is the remaining count, out of getMaxAdNum().
     */
    int getSurplusAdNum();

    int getMaxAdNum();

    float getIcpm();

    float getPreEcpm();

    float getIcpm2();

    interface InteractVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();

        /**
         * The code is one of VoiceConstant's codes or one of the literal ones listed there.
         */
        void onAdError(int code);

        void onRewardVerify(RewardItem item);
    }

    interface GetRewardInfoListener {
        /**
         * The contract is the same as VoiceAdListener.getRewardInfo.
         */
        AdReward getRewardInfo(float icpm, AdReward defaultReward, int rewardType, boolean lookAgain);
    }
}
