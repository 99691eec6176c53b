/*
 * Listener for an item add animation in SpeechItemAnimator. It reports the start, and at the end
 * it detaches itself, reports the add as finished, removes the holder from addAnimations and lets
 * the animator check whether everything is done. On cancel, it resets the view through resetView.
 * Every callback calls super first; pause, repeat and resume add nothing else.
 */
package app.recycler.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.anim.SpeechItemAnimator;

public class AddViewListener extends AnimatorListenerAdapter {
    public final SpeechItemAnimator animator;
    public final View view;
    public final ViewPropertyAnimator viewAnimator;
    public final RecyclerView.ViewHolder holder;

    public AddViewListener(SpeechItemAnimator animator, View view, ViewPropertyAnimator viewAnimator, RecyclerView.ViewHolder holder) {
        this.animator = animator;
        this.view = view;
        this.viewAnimator = viewAnimator;
        this.holder = holder;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        // Cancel only resets the view; onAnimationEnd follows and does the bookkeeping.
        animator.resetView(view);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Detached first because the view's ViewPropertyAnimator is reused for later animations on
        // the same view.
        viewAnimator.setListener(null);
        animator.dispatchAddFinished(holder);
        // Removed before dispatchFinishedWhenDone so the completion check no longer sees this
        // holder.
        animator.addAnimations.remove(holder);
        animator.dispatchFinishedWhenDone();
    }

    @Override
    public void onAnimationPause(Animator animation) {
        super.onAnimationPause(animation);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        super.onAnimationRepeat(animation);
    }

    @Override
    public void onAnimationResume(Animator animation) {
        super.onAnimationResume(animation);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        animator.dispatchAddStarting(holder);
    }
}
