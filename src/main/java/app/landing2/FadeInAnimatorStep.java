/*
 * Supplies AnimatorStep with a 500 ms fade of one view's alpha from 0 to 1.
 */
package app.landing2;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import app.speech.step.AnimatorStep;

public class FadeInAnimatorStep extends AnimatorStep {
    public View view;

    public FadeInAnimatorStep(View view) {
        this.view = view;
    }

    @Override
    public Animator createAnimator() {
        // The fade starts at 0 explicitly, so a view that is already opaque jumps to transparent
        // first.
        Animator alpha = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
        alpha.setDuration(500);
        return alpha;
    }
}
