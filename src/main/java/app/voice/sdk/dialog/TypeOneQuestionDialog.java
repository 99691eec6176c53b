/*
 * Limits the question to at most its first two answers, shown in one horizontal row.
 */
package app.voice.sdk.dialog;

import android.content.Context;
import android.widget.LinearLayout;

import com.meltara.speech.voicereadsdk.bean.resp.DuplicatesExcludeQuestion;

import java.util.List;

/**
 * The question with two answers side by side.
 */
public class TypeOneQuestionDialog extends BaseQuestionDialog {
    public TypeOneQuestionDialog(Context context, String logId, String tagId, DuplicatesExcludeQuestion question) {
        super(context, logId, tagId, question);
    }

    @Override
    public int getOrientation() {
        return LinearLayout.HORIZONTAL;
    }

    @Override
    public List<String> getAnswers() {
        // With five answers this gives indices 0 and 1; with one answer it gives only index 0. The
        // sublist starts at 0, so the indices match the ones answer() reads.
        return question.getAnswers().subList(0, Math.min(2, question.getAnswers().size()));
    }
}
