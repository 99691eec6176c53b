/*
 * Rounds the corners once, at construction: 8 dp is converted to pixels by screen density, so at
 * density 3 the radius is 24 px.
 */
package com.meltara.speech.voicereadsdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.voice.util.ViewUtils;

/** An image with round corners (8dp). */
public class XzVoiceRoundImageView extends AppCompatImageView {
    public XzVoiceRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewUtils.setCornerRadius(this, Math.round(8 * getResources().getDisplayMetrics().density));
    }
}
