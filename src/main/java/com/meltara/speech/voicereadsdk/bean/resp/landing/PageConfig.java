package com.meltara.speech.voicereadsdk.bean.resp.landing;

/**
 * The download button's texts while downloading and when paused; "${progress}" stands for the percent. The live
 * ad's task button while the watch is in progress ("${duration}": the seconds still to watch).
 */
public class PageConfig {
    private String downloadingButton;
    private String pauseButton;
    private String overTaskButtonTextInProgress;

    public String getDownloadingButton() { return downloadingButton; }
    public String getPauseButton() { return pauseButton; }
    public String getOverTaskButtonTextInProgress() { return overTaskButtonTextInProgress; }
}
