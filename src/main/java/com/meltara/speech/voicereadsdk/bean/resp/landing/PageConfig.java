package com.meltara.speech.voicereadsdk.bean.resp.landing;

/**
 * The download button's texts while downloading and when paused; "${progress}" stands for the percent.
 */
public class PageConfig {
    private String downloadingButton;
    private String pauseButton;

    public String getDownloadingButton() { return downloadingButton; }
    public String getPauseButton() { return pauseButton; }
}
