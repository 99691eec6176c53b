package com.meltara.speech.voicereadsdk.bean.resp;

/** The live check: whether the watch earned the reward, whether to show the complete popup, the seconds still due. */
public class LiveCheckResult {
    private boolean result;
    /**
     * showPopup is an int flag, unlike result. Missing fields read as 0 and false.
     */
    private int showPopup;
    private int needSecond;

    public boolean isResult() { return result; }
    public int getShowPopup() { return showPopup; }
    public int getNeedSecond() { return needSecond; }
}
