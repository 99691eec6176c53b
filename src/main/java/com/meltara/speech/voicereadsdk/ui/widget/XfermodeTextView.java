/*
 * Highlights a growing prefix of the text with one reused yellow ForegroundColorSpan. The
 * highlight is driven either by a linear ValueAnimator or applied all at once. startHighlight and
 * complete both first cancel any running animation through stop(), so only the latest call's
 * listener is told that the highlight ended.
 */
package com.meltara.speech.voicereadsdk.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The slogan that lights up character by character: startHighlight runs over eachTextTime ms per character,
 * complete() lights the rest at once; either then tells its listener.
 */
public class XfermodeTextView extends AppCompatTextView {

    public interface HighlightListener {
        void onHighlightEnd();
    }

    public int eachTextTime = 200;
    /**
     * Number of characters now highlighted, counted from the start; it is never above the text
     * length.
     */
    public int highlighted;
    private final ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FFE65C"));
    private ValueAnimator animator;

    public XfermodeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEachTextTime(int eachTextTime) {
        this.eachTextTime = eachTextTime;
    }

    public void startHighlight(final HighlightListener listener) {
        stop();
        int length = getText().length();
        animator = ValueAnimator.ofInt(0, length);
        // The length is widened to long before multiplying, so a long text cannot overflow int,
        // and a negative eachTextTime counts as 0. For example, 200 ms × 12 characters = 2400 ms.
        animator.setDuration((long) Math.max(0, eachTextTime) * length);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> setHighlighted((int) a.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Cleared before the listener runs: if onHighlightEnd starts a new highlight, the
                // new animator it stores in this field is kept.
                animator = null;
                if (listener != null) listener.onHighlightEnd();
            }
        });
        animator.start();
    }

    public void complete(HighlightListener listener) {
        stop();
        setHighlighted(getText().length());
        if (listener != null) listener.onHighlightEnd();
    }

    private void stop() {
        if (animator != null) {
            // Listeners are removed before cancel(), because cancelling still calls
            // onAnimationEnd; otherwise the old listener would hear an end that never happened.
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
    }

    private void setHighlighted(int count) {
        highlighted = Math.min(count, getText().length());
        SpannableStringBuilder text = new SpannableStringBuilder(getText());
        text.removeSpan(span);
        text.setSpan(span, 0, highlighted, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(text);
    }
}
