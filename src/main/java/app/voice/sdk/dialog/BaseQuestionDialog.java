/*
 * Shows a dialog with the question's text and one button per answer, in the list and orientation a
 * subclass supplies. A tap on a button calls answer with that button's index. answer reports the
 * choice with the log and tag ids, saves whether it was the duplicate answer, then dismisses.
 */
package app.voice.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.DuplicatesExcludeQuestion;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.reading.network.Analytics;
import app.voice.util.AppPrefs;

/**
 * The anti-duplicate question asked during the material: the answer is reported, and an answer that marks a user who
 * already has the app makes the landing routing pick the duplicates-exclude landing.
 */
public abstract class BaseQuestionDialog extends Dialog {
    public final String logId;
    public final String tagId;
    public final DuplicatesExcludeQuestion question;

    public BaseQuestionDialog(Context context, String logId, String tagId, DuplicatesExcludeQuestion question) {
        super(context);
        this.logId = logId;
        this.tagId = tagId;
        this.question = question;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_dialog_question);
        // Not cancelable, so back presses do not close it; it closes through answer, and a choice
        // gets recorded.
        setCancelable(false);
        ((TextView) findViewById(R.id.xlx_voice_tv_question)).setText(question.getQuestion());
        LinearLayout answersView = findViewById(R.id.xlx_voice_layout_answers);
        answersView.setOrientation(getOrientation());
        List<String> answers = getAnswers();
        for (int i = 0; i < answers.size(); i++) {
            // Copied into a final local so that each button's listener keeps its own index.
            final int index = i;
            Button button = new Button(getContext());
            button.setText(answers.get(i));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    answer(index);
                }
            });
            // In a horizontal row each button gets zero width and weight 1, so the buttons share
            // the row equally. In a vertical list each button takes the full width.
            answersView.addView(button, getOrientation() == LinearLayout.HORIZONTAL
                    ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                    : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    public void answer(int index) {
        Map<String, Object> data = new HashMap<>();
        data.put("logId", logId);
        data.put("tagId", tagId);
        data.put("questionType", question.getQuestionType());
        // The index is a position in getAnswers() but is looked up in the question's full answer
        // list. Both subclasses return a prefix of that list or the whole list, so the positions
        // match.
        data.put("answer", question.getAnswers().get(index));
        Analytics.reportEventWithData("duplicates_exclude_question_answer", data);
        // Overwritten on each answer and true only when the chosen index equals the duplicate
        // index. For example, with duplicate index 1, a tap on the second button saves true and a
        // tap on the first saves false.
        AppPrefs.getPreferences().edit().putBoolean("duplicates_exclude_question", index == question.getDuplicateIndex()).apply();
        dismiss();
    }

    /** LinearLayout.HORIZONTAL or VERTICAL */
    public abstract int getOrientation();

    public abstract List<String> getAnswers();
}
