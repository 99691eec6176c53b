/*
 * Holds a shown reward unchanged after construction: the price, the amount as a float, and the
 * reward's name and number, with the number kept as a string.
 */
package com.meltara.speech.voicereadsdk.bean.req;

/**
 * A reward shown for a price, reported as JSON.
 */
public class UploadReward {
    public final float icpm;
    public final float rewardCount;
    public final String rewardName;
    public final String rewardNum;

    public UploadReward(float icpm, float rewardCount, String rewardName, String rewardNum) {
        this.icpm = icpm;
        this.rewardCount = rewardCount;
        this.rewardName = rewardName;
        this.rewardNum = rewardNum;
    }
}
