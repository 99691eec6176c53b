/*
 * Animator step that settles one view back to its resting scale and position, then fades in a
 * second view. Scale runs from the current values to 1 over 300 ms. The translation from its
 * current offset back to 0 starts after 200 ms and lasts 800 ms. The fade starts when the
 * translation ends, so it runs from 1000 to 1500 ms.
 */
package app.landing2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import app.speech.step.AnimatorStep;

public class ScaleFadeAnimatorStep extends AnimatorStep {
    public final View scaledView;
    public final View fadeView;

    public ScaleFadeAnimatorStep(View scaledView, View fadeView) {
        this.scaledView = scaledView;
        this.fadeView = fadeView;
    }

    @Override
    public Animator createAnimator() {
        AnimatorSet animatorSet = new AnimatorSet();
        Animator scaleX = ObjectAnimator.ofFloat(scaledView, "scaleX", scaledView.getScaleX(), 1f);
        scaleX.setDuration(300);
        Animator scaleY = ObjectAnimator.ofFloat(scaledView, "scaleY", scaledView.getScaleY(), 1f);
        scaleY.setDuration(300);
        Animator translateY = ObjectAnimator.ofFloat(scaledView, "translationY", scaledView.getTranslationY(), 0);
        translateY.setDuration(800);
        translateY.setStartDelay(200);
        translateY.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The fade view becomes visible when the translation ends, just as the fade from
                // alpha 0 begins.
                fadeView.setVisibility(View.VISIBLE);
            }
        });
        Animator fade = ObjectAnimator.ofFloat(fadeView, "alpha", 0, 1);
        fade.setDuration(500);
        animatorSet.play(scaleX).with(scaleY);
        animatorSet.play(translateY);
        animatorSet.play(fade).after(translateY);
        return animatorSet;
    }

    @Override
    public void prepare() {
        scaledView.setVisibility(View.VISIBLE);
    }
}
