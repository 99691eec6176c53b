/*
 * Listener for an item remove animation in SpeechItemAnimator: reports the start, and at the end
 * detaches itself, restores alpha, reports the removal as finished, removes the holder from
 * removeAnimations and runs the completion check.
 */
package app.recycler.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.anim.SpeechItemAnimator;

public class RemoveHolderListener extends AnimatorListenerAdapter {
    public final SpeechItemAnimator animator;
    public final RecyclerView.ViewHolder holder;
    public final ViewPropertyAnimator viewAnimator;
    public final View view;

    public RemoveHolderListener(SpeechItemAnimator animator, RecyclerView.ViewHolder holder, ViewPropertyAnimator viewAnimator, View view) {
        this.animator = animator;
        this.holder = holder;
        this.viewAnimator = viewAnimator;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        viewAnimator.setListener(null);
        // Alpha returns to 1 so a recycled view is not shown transparent; with no cancel override,
        // this runs for cancelled animations too.
        view.setAlpha(1.0f);
        animator.dispatchRemoveFinished(holder);
        // Removed before dispatchFinishedWhenDone so the completion check no longer sees this
        // holder.
        animator.removeAnimations.remove(holder);
        animator.dispatchFinishedWhenDone();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        animator.dispatchRemoveStarting(holder);
    }
}
