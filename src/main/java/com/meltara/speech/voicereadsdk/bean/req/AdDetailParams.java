package com.meltara.speech.voicereadsdk.bean.req;

/**
 * The ad request, sent as JSON.
 */
public class AdDetailParams {
    public final String userId;
    public final String resourceId;
    public final String reward;
    public final float rewardAmount;
    public final String extra;
    public final String traceId;
    /**
     * An int rather than a boolean, so it goes into the JSON as a number.
     */
    public final int enableMultipleReward;
    /** The advert type chosen in debug; left out of the request otherwise. */
    public Integer advertType;

    /**
     * advertType is not a constructor argument: it stays null unless it is set after construction.
     */
    public AdDetailParams(String userId, String resourceId, String reward, float rewardAmount, String extra,
                          String traceId, int enableMultipleReward) {
        this.userId = userId;
        this.resourceId = resourceId;
        this.reward = reward;
        this.rewardAmount = rewardAmount;
        this.extra = extra;
        this.traceId = traceId;
        this.enableMultipleReward = enableMultipleReward;
    }
}
