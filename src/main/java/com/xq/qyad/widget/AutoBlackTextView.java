package com.xq.qyad.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A one-line text that scrolls when it is longer than its view (the rotating withdraw tips). */
public class AutoBlackTextView extends AppCompatTextView {
    public AutoBlackTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
        // A marquee scrolls only while the view is selected; a repeat limit of -1 repeats it
        // without end.
        setSelected(true);
    }
}
