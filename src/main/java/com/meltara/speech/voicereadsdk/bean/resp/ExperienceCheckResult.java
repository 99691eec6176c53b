/*
 * Answers an experience check with only the seconds still needed; an int that stays 0 when never
 * set.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

public class ExperienceCheckResult {
    private int needSecond;

    public int getNeedSecond() { return needSecond; }
}
