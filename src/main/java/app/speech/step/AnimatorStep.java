/*
 * Runs an Animator as one step of a StepChain and moves the chain on only when the animation ends
 * by itself. Subclasses supply the animator and may prepare state first. Pause, resume and cancel
 * act on the running animator and do nothing once it has ended or been cancelled.
 */
package app.speech.step;

import android.animation.Animator;

public abstract class AnimatorStep implements Step, Animator.AnimatorListener {
    public Animator animator;
    public Callback callback;

    public abstract Animator createAnimator();

    @Override public void start(Callback callback) {
        this.callback = callback;
        prepare();
        this.animator = createAnimator();
        // The listener is attached before start so that the end of the animation is not missed.
        animator.addListener(this);
        animator.start();
    }

    public void prepare() {
    }

    @Override public void onAnimationStart(Animator animation) {
    }

    @Override public void onAnimationEnd(Animator animation) {
        this.animator = null;
        // The cast assumes the callback is a StepChain; any other Callback throws
        // ClassCastException here.
        if (callback != null) ((StepChain) callback).proceed(); // 动画自然结束才推进
    }

    @Override public void onAnimationCancel(Animator animation) {
    }

    @Override public void onAnimationRepeat(Animator animation) {
    }

    @Override public void resume() {
        if (animator != null) animator.resume();
    }

    @Override public void cancel() {
        if (animator != null) {
            // Listeners are removed first because Animator.cancel also fires onAnimationEnd, which
            // would otherwise advance the chain after a cancel.
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
    }

    @Override public void pause() {
        if (animator != null) animator.pause();
    }
}
