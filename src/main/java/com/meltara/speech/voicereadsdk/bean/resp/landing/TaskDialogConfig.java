package com.meltara.speech.voicereadsdk.bean.resp.landing;

import java.util.List;

/**
 * The task progress dialog: its title and label, the steps of the award process, the captions of the two steps'
 * buttons, and the seconds before it goes on by itself.
 */
public class TaskDialogConfig {
    private String title;
    private String label;
    /**
     * The steps come in the order the server sends them, and the list is null when absent.
     */
    private List<AwardProcessDTO> awardProcess;
    private String firstStepButton;
    private String firstStepJumpButton;
    private String secondStepButton;
    private String secondStepJumpButton;
    /**
     * These are seconds before the dialog goes on by itself; the value is 0 when absent.
     */
    private int autoTriggerCountDown;

    public String getTitle() { return title; }
    public String getLabel() { return label; }
    public List<AwardProcessDTO> getAwardProcess() { return awardProcess; }
    public String getFirstStepButton() { return firstStepButton; }
    public String getFirstStepJumpButton() { return firstStepJumpButton; }
    /**
     * Only firstStepJumpButton and AwardProcessDTO.title can be changed after parsing. The other
     * texts are read-only.
     */
    public void setFirstStepJumpButton(String firstStepJumpButton) { this.firstStepJumpButton = firstStepJumpButton; }
    public String getSecondStepButton() { return secondStepButton; }
    public String getSecondStepJumpButton() { return secondStepJumpButton; }
    public int getAutoTriggerCountDown() { return autoTriggerCountDown; }

    public static class AwardProcessDTO {
        private String title;
        private String content;
        private String statusText;

        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getContent() { return content; }
        public String getStatusText() { return statusText; }
    }
}
