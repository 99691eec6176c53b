package com.meltara.speech.voicereadsdk.bean.resp;

import java.util.List;

/**
 * The anti-duplicate question of a material: when it shows (seconds of play), its kind (1 two answers side by side,
 * else a list), the question and its answers; the answer at duplicateIndex marks a user who already has the app.
 */
public class DuplicatesExcludeQuestion {
    private boolean show;
    /**
     * These are seconds of play before the question shows, and they matter only when show is true.
     */
    private int showDuplicatesExcludeQuestionTime;
    private int questionType;
    private String question;
    private List<String> answers;
    /**
     * duplicateIndex indexes answers. answers is null when the JSON leaves it out, so check both
     * before matching.
     */
    private int duplicateIndex;

    public boolean isShow() { return show; }
    public int getShowDuplicatesExcludeQuestionTime() { return showDuplicatesExcludeQuestionTime; }
    public int getQuestionType() { return questionType; }
    public String getQuestion() { return question; }
    public List<String> getAnswers() { return answers; }
    public int getDuplicateIndex() { return duplicateIndex; }
}
