/*
 * Listener for an item add animation in SpeechItemAnimator: reports the start, and at the end
 * detaches itself, reports the add as finished, removes the holder from addAnimations and lets the
 * animator check whether all animations are done.
 */
package app.recycler.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.anim.SpeechItemAnimator;

public class AddHolderListener extends AnimatorListenerAdapter {
    public final SpeechItemAnimator animator;
    public final RecyclerView.ViewHolder holder;
    public final View view;
    public final ViewPropertyAnimator viewAnimator;

    public AddHolderListener(SpeechItemAnimator animator, RecyclerView.ViewHolder holder, View view, ViewPropertyAnimator viewAnimator) {
        this.animator = animator;
        this.holder = holder;
        this.view = view;
        this.viewAnimator = viewAnimator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The view's ViewPropertyAnimator is reused for later animations on the same view, so the
        // listener is detached before anything else.
        viewAnimator.setListener(null);
        animator.dispatchAddFinished(holder);
        // Removal comes before dispatchFinishedWhenDone so that check no longer counts this
        // holder.
        animator.addAnimations.remove(holder);
        animator.dispatchFinishedWhenDone();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Only restores full alpha; the bookkeeping still runs in onAnimationEnd, which an
        // Animator also calls after a cancel.
        view.setAlpha(1.0f);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        animator.dispatchAddStarting(holder);
    }
}
