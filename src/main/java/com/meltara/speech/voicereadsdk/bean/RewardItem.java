package com.meltara.speech.voicereadsdk.bean;

/**
 * A verified reward, as the interact video ad hands it to the host.
 */
public class RewardItem {
    /**
     * The fields are final and set only by the constructor, so a reward cannot be changed after it
     * is handed on.
     */
    public final String rewardName;
    public final float rewardAmount;
    public final int rewardType;
    public final boolean bp;

    public RewardItem(String rewardName, float rewardAmount, int rewardType, boolean bp) {
        this.rewardName = rewardName;
        this.rewardAmount = rewardAmount;
        this.rewardType = rewardType;
        this.bp = bp;
    }

    @Override
    public String toString() {
        return "RewardItem{" + rewardName + ", " + rewardAmount + ", type " + rewardType + ", bp " + bp + "}";
    }
}
