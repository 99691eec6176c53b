package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * One line of a material's spoken intro: its text, the time (seconds) it is reached, and whether the poster turns there.
 */
public class AdAppIntroduceInfoList {
    private String text;
    /**
     * timeLine holds the seconds as a String, so a reader has to parse it before comparing it.
     */
    private String timeLine;
    private boolean switchImg;

    public String getText() { return text; }
    public String getTimeLine() { return timeLine; }
    public boolean isSwitchImg() { return switchImg; }
}
