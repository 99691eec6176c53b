/*
 * Shows every answer of the question, stacked vertically.
 */
package app.voice.sdk.dialog;

import android.content.Context;
import android.widget.LinearLayout;

import com.meltara.speech.voicereadsdk.bean.resp.DuplicatesExcludeQuestion;

import java.util.List;

/**
 * The question with a list of answers, one under the other.
 */
public class TypeTwoQuestionDialog extends BaseQuestionDialog {
    public TypeTwoQuestionDialog(Context context, String logId, String tagId, DuplicatesExcludeQuestion question) {
        super(context, logId, tagId, question);
    }

    @Override
    public int getOrientation() {
        return LinearLayout.VERTICAL;
    }

    @Override
    public List<String> getAnswers() {
        // The full list, so each button's index equals its position in the question's answers.
        return question.getAnswers();
    }
}
