package com.meltara.speech.voicereadsdk.bean.resp.landing;

/**
 * The download button's texts while downloading and when paused; "${progress}" stands for the percent. The read-paper
 * landing's text copied before the article opens, and the task button while in progress ("${duration}": the reads
 * still needed, or the seconds of a live ad still to watch).
 */
public class PageConfig {
    /**
     * ${progress} stands for the percent. The reader replaces it, since nothing here does.
     */
    private String downloadingButton;
    private String pauseButton;
    private String copyText;
    /**
     * ${duration} means the reads still needed on a read-paper landing, or the seconds still to
     * watch on a live one.
     */
    private String overTaskButtonTextInProgress;

    public String getDownloadingButton() { return downloadingButton; }
    public String getPauseButton() { return pauseButton; }
    public String getCopyText() { return copyText; }
    public String getOverTaskButtonTextInProgress() { return overTaskButtonTextInProgress; }
}
