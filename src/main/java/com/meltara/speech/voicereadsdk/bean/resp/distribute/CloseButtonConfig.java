package com.meltara.speech.voicereadsdk.bean.resp.distribute;

/** The red packet's close button: its text, the seconds before it shows, and whether it shows (1). */
public class CloseButtonConfig {
    private String buttonText;
    private int showWaitSecond;
    /**
     * Only 1 shows the button. Any other value, including a missing field (0), does not.
     */
    private int buttonIsShow;

    public String getButtonText() { return buttonText; }
    public int getShowWaitSecond() { return showWaitSecond; }
    public int getButtonIsShow() { return buttonIsShow; }
}
