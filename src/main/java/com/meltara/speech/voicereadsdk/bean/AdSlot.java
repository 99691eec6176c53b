/*
 * Collects the host's ad request through a Builder that sets fields on one AdSlot and hands out
 * that same object in build. Fields left unset stay at their Java defaults: null strings, an
 * amount of 0 and multiple rewards off.
 */
package com.meltara.speech.voicereadsdk.bean;

/**
 * What the host asks for: its resource (ad slot) id, its user, the reward it names and extras.
 */
public class AdSlot {
    private String resourceId;
    private String userId;
    private String reward;
    private float rewardAmount;
    private String extra;
    private String nickname;
    private boolean enableMultipleReward;

    public String getResourceId() { return resourceId; }
    public String getUserId() { return userId; }
    public String getReward() { return reward; }
    public float getRewardAmount() { return rewardAmount; }
    public String getExtra() { return extra; }
    public String getNickname() { return nickname; }
    public boolean isEnableMultipleReward() { return enableMultipleReward; }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder resourceId(String resourceId) { slot.resourceId = resourceId; return this; }
        public Builder userId(String userId) { slot.userId = userId; return this; }
        /**
         * Name and amount are set together in one call.
         */
        public Builder reward(String reward, float amount) { slot.reward = reward; slot.rewardAmount = amount; return this; }
        public Builder extra(String extra) { slot.extra = extra; return this; }
        public Builder nickname(String nickname) { slot.nickname = nickname; return this; }
        public Builder enableMultipleReward(boolean enable) { slot.enableMultipleReward = enable; return this; }

        /**
         * Returns the very instance the builder keeps writing to, so builder calls made after
         * build still change the built slot.
         */
        public AdSlot build() {
            return slot;
        }
    }
}
