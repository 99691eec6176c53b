package com.meltara.speech.voicereadsdk.bean.resp.landing;

import com.meltara.speech.voicereadsdk.bean.resp.DuplicatesExcludeQuestion;

/**
 * The page texts of a landing by its advert type: the experience guide and the task progress dialog, and how many
 * seconds the experience task asks for, the read-paper failure guide; its introduction, its web page and its button texts; the anti-duplicate
 * question; the live room's live, reward and close timings, chat and ad card.
 */
public class AdvertTypeConfig {
    /**
     * This is the landing's introduction; PageContent keeps its own adIntroduce for the ad card.
     */
    private String adIntroduce;
    private String landingUrl;
    /**
     * Each nested config is null when the advert type sends none, so check it before use.
     */
    private PageConfig pageConfig;
    private String liveUrl;
    private int rewardDuration;
    private int closeCountdown;
    /**
     * emojiList is one String, not a list; its format is for the reader to know.
     */
    private String emojiList;
    private String chetTip;
    /**
     * downloadAction is an int and reads 0 when absent.
     */
    private int downloadAction;
    private PageContent pageContent;
    private QuitDialogConfig quitDialogConfig;
    /**
     * The seconds the experience task asks for. The guide texts' ${duration} is one place a reader
     * fills them in.
     */
    private int experienceSeconds;
    private ExperienceGuideDTO experienceGuide;
    private TaskDialogConfig taskDialogConfig;
    private StrategyDialogConfig strategyDialogConfig;
    /**
     * This is the same question type a material uses. It is null when this advert type has none.
     */
    private DuplicatesExcludeQuestion duplicatesExcludeQuestion;

    public String getAdIntroduce() { return adIntroduce; }
    public String getLandingUrl() { return landingUrl; }
    public PageConfig getPageConfig() { return pageConfig; }
    public String getLiveUrl() { return liveUrl; }
    /** Seconds of live to watch for the reward. */
    public int getRewardDuration() { return rewardDuration; }
    /** Seconds before the live room's close button shows. */
    public int getCloseCountdown() { return closeCountdown; }
    public String getEmojiList() { return emojiList; }
    public String getChetTip() { return chetTip; }
    public int getDownloadAction() { return downloadAction; }
    public PageContent getPageContent() { return pageContent; }
    public QuitDialogConfig getQuitDialogConfig() { return quitDialogConfig; }
    public int getExperienceSeconds() { return experienceSeconds; }
    public ExperienceGuideDTO getExperienceGuide() { return experienceGuide; }
    public TaskDialogConfig getTaskDialogConfig() { return taskDialogConfig; }
    public StrategyDialogConfig getStrategyDialogConfig() { return strategyDialogConfig; }
    public DuplicatesExcludeQuestion getDuplicatesExcludeQuestion() { return duplicatesExcludeQuestion; }

    /** The texts of the experience task's guide dialog; "${duration}" and "${rewardName}" are filled in. */
    public static class ExperienceGuideDTO {
        /**
         * The requirement and tip texts may hold "${duration}" and "${rewardName}"; the reader
         * fills them in, since nothing here does.
         */
        private String taskRequirement1;
        private String taskRequirement2;
        private String requireTip;
        private String guideTip;
        private String titlePic;
        private String button;
        private String continueButton;
        private String subButton;
        /**
         * subButtonClickType is an int code and subButtonClickTips a text; both come from the JSON
         * unchanged.
         */
        private int subButtonClickType;
        private String subButtonClickTips;
        /**
         * showGuideType and showGuideDuration are read together and both default to 0 when absent.
         */
        private int showGuideType;
        private int showGuideDuration;
        private int failureAnimationModifySeconds;

        public String getTaskRequirement1() { return taskRequirement1; }
        public String getTaskRequirement2() { return taskRequirement2; }
        public String getRequireTip() { return requireTip; }
        public String getGuideTip() { return guideTip; }
        public String getTitlePic() { return titlePic; }
        public String getButton() { return button; }
        public String getContinueButton() { return continueButton; }
        public String getSubButton() { return subButton; }
        public int getSubButtonClickType() { return subButtonClickType; }
        public String getSubButtonClickTips() { return subButtonClickTips; }
        public int getShowGuideType() { return showGuideType; }
        public int getShowGuideDuration() { return showGuideDuration; }
        public int getFailureAnimationModifySeconds() { return failureAnimationModifySeconds; }
    }
}
