/*
 * Each call rebuilds the text as a SpannableString, which keeps the spans already on it, so an
 * underline and a strike-through can both stay. A later setText with plain text drops them.
 */
package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that underlines one range of its text and strikes through another.
 */
public class XlxVoiceUnderlineTextView extends AppCompatTextView {

    public XlxVoiceUnderlineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUnderLinePoint(Range range) {
        mark(new UnderlineSpan(), range);
    }

    public void setStrikeThruPoint(Range range) {
        mark(new StrikethroughSpan(), range);
    }

    private void mark(Object span, Range range) {
        SpannableString text = new SpannableString(getText());
        // The end is cut to the text length: for a 5-character text, Range(2, 9) marks characters
        // 2 to 5. start is not cut and must lie within the text.
        text.setSpan(span, range.start, Math.min(range.end, text.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(text);
    }

    /** Character offsets into the shown text, end exclusive. */
    public static class Range {
        public final int start;
        public final int end;

        public Range(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }
}
