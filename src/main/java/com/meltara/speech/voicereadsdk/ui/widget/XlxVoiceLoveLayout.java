/*
 * Each addHeart() adds its own ImageView at the bottom centre and animates it. The view is removed
 * when its animation ends, so children pile up only while hearts are in flight.
 */
package com.meltara.speech.voicereadsdk.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meltara.speech.voicereadsdk.R;

import java.util.Random;

/** Floating hearts: each tap adds one at the bottom that rises, drifts and fades, then goes. */
public class XlxVoiceLoveLayout extends FrameLayout {
    private final Random random = new Random();

    public XlxVoiceLoveLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeart() {
        ImageView heart = new ImageView(getContext());
        heart.setImageResource(R.drawable.xlx_voice_live_heart);
        addView(heart, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        heart.animate()
                .translationY(-getHeight() * 0.8f)
                .translationX((random.nextFloat() - 0.5f) * getWidth() * 0.5f)
                .alpha(0f)
                .setDuration(1500)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        removeView(heart);
                    }
                }).start();
    }
}
