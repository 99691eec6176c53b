/*
 * Runs after the requirement text is laid out and sets the strike-through range on requireText2.
 * It finds the struck text in the rendered string. If that text would wrap across two lines, it
 * inserts a line break before the tag, re-renders the text, recomputes the underline, and shifts
 * the range start past the added character.
 */
package app.voice.permission;

import android.text.Html;
import android.text.Layout;
import android.text.Spanned;

import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceUnderlineTextView;

import java.util.regex.Matcher;

public class StrikeThruRunnable implements Runnable {
    public final ExperienceGuideDialog dialog;
    public final Matcher matcher;
    public final String html;
    public final XlxVoiceUnderlineTextView textView;

    @Override
    public void run() {
        String strikeText = matcher.group(1);
        int start = Html.fromHtml(html).toString().indexOf(strikeText);

        // Stops without setting a range when the struck text is not found in the rendered string.
        if (start < 0) {
            return;
        }

        Layout layout = dialog.requireText2.getLayout();
        // Compares the line at the span start with the line of its last character.
        boolean sameLine = layout.getLineForOffset(start) == layout.getLineForOffset(start + strikeText.length() - 1);

        if (!sameLine) {
            String newHtml = html.replace(matcher.group(), "<br/>" + matcher.group());
            Spanned newSpanned = Html.fromHtml(newHtml);
            // The break renders as one newline before the span, so the struck text moves right by
            // one: a span at 10 to 14 becomes 11 to 15.
            start += 1;
            dialog.requireText2.setText(newSpanned);
            dialog.applyUnderline(textView, newHtml);
        }

        dialog.requireText2.setStrikeThruPoint(new XlxVoiceUnderlineTextView.Range(start, start + strikeText.length()));
    }

    public StrikeThruRunnable(ExperienceGuideDialog dialog, Matcher matcher, String html, XlxVoiceUnderlineTextView textView) {
        this.dialog = dialog;
        this.matcher = matcher;
        this.html = html;
        this.textView = textView;
    }
}
