package com.meltara.speech.voicereadsdk.bean.resp.landing;

/** The quit dialog's texts; "${reward}" in the title stands for the reward still to be had. */
public class QuitDialogConfig {
    /**
     * Only title is documented to hold ${reward}, the reward still to be had.
     */
    private String title;
    private String stayButton;
    private String quitButton;

    public String getTitle() { return title; }
    public String getStayButton() { return stayButton; }
    public String getQuitButton() { return quitButton; }
}
