package com.meltara.speech.voicereadsdk.bean.resp.landing;

/** The landing page's settings for its advert type (the live room's here). */
public class AdvertTypeConfig {
    private String liveUrl;
    private int rewardDuration;
    private int closeCountdown;
    private String emojiList;
    private String chetTip;
    private int downloadAction;
    private PageContent pageContent;
    private QuitDialogConfig quitDialogConfig;

    public String getLiveUrl() { return liveUrl; }
    /** Seconds of live to watch for the reward. */
    public int getRewardDuration() { return rewardDuration; }
    /** Seconds before the close button shows. */
    public int getCloseCountdown() { return closeCountdown; }
    public String getEmojiList() { return emojiList; }
    public String getChetTip() { return chetTip; }
    public int getDownloadAction() { return downloadAction; }
    public PageContent getPageContent() { return pageContent; }
    public QuitDialogConfig getQuitDialogConfig() { return quitDialogConfig; }
}
