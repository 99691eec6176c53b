package com.meltara.speech.voicereadsdk.bean.resp;

import com.meltara.speech.voicereadsdk.bean.AdReward;

/**
 * The server's reward rule, used when the host gives none: the reward is the price times the rate, under the name.
 */
public class RewardConfig {
    private float rate;
    private String rewardName;

    public boolean isValid() {
        // A zero or negative rate, a null name or an empty name makes the rule unusable.
        return rate > 0 && rewardName != null && !rewardName.isEmpty();
    }

    public AdReward getReward(float icpm) {
        // The result is rounded to cents. icpm 12.345 at rate 0.5 gives 6.1725; 617.25 rounds to
        // 617, so 6.17.
        return new AdReward(Math.round(icpm * rate * 100) / 100f, rewardName);
    }
}
