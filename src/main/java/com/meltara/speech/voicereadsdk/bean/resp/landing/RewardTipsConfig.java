package com.meltara.speech.voicereadsdk.bean.resp.landing;

/** The live room's reward tips: the countdown ("${duration}" seconds left) and the success tip. */
public class RewardTipsConfig {
    /**
     * countdownTips holds ${duration}, the seconds left on the countdown.
     */
    private String countdownTips;
    private String countdownSuccessTips;

    public String getCountdownTips() { return countdownTips; }
    public String getCountdownSuccessTips() { return countdownSuccessTips; }
}
