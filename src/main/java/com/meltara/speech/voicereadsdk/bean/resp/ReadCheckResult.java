/*
 * Answers a read check: whether it passed, the tip's seconds, the total reads, the reads still
 * needed, whether the failure dialog shows (an int flag), and the task dialog's title and button
 * text.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

public class ReadCheckResult {
    private boolean result;
    private int tipsSecond;
    private int totalReadTimes;
    private int isShowFailureDialog;
    private int needTimes;
    private String taskDialogTitle;
    private String taskDialogButton;

    public boolean isResult() { return result; }
    public int getTipsSecond() { return tipsSecond; }
    public int getTotalReadTimes() { return totalReadTimes; }
    public int getIsShowFailureDialog() { return isShowFailureDialog; }
    public int getNeedTimes() { return needTimes; }
    public String getTaskDialogTitle() { return taskDialogTitle; }
    public String getTaskDialogButton() { return taskDialogButton; }
}
