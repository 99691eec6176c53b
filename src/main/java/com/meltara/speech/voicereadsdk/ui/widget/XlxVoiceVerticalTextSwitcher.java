/*
 * A self-reposting Runnable moves index through textList every SWITCH_INTERVAL ms while switching
 * is true. stopSwitching() clears the flag and removes the pending post, and detaching from the
 * window calls it.
 */
package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A text view that shows its texts in turn, each for a while; a download's progress stops the turns and writes the
 * current text.
 */
public class XlxVoiceVerticalTextSwitcher extends AppCompatTextView {
    private static final long SWITCH_INTERVAL = 3000L;

    public List<String> textList = new ArrayList<>();
    private int index;
    private boolean switching;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (switching && textList.size() > 1) {
                // The index wraps around: with three texts it goes 1, 2, 0, 1. With one text or
                // none, the runnable stops reposting.
                index = (index + 1) % textList.size();
                setText(textList.get(index));
                postDelayed(this, SWITCH_INTERVAL);
            }
        }
    };

    public XlxVoiceVerticalTextSwitcher(Context context) {
        this(context, null);
    }

    public XlxVoiceVerticalTextSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only sets the text; while switching is on, the next tick overwrites it unless
     * stopSwitching() was called.
     */
    public void setCurrentText(String text) {
        setText(text);
    }

    public void startSwitching() {
        stopSwitching();
        switching = true;
        // Starts from 0 without showing item 0, so the first tick after 3 s shows item 1.
        index = 0;
        postDelayed(next, SWITCH_INTERVAL);
    }

    public void stopSwitching() {
        switching = false;
        removeCallbacks(next);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopSwitching();
    }
}
