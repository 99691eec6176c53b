/*
 * Listener for an item remove animation in SpeechItemAnimator. It reports the start, and at the
 * end it detaches itself, resets the view through resetView, reports the removal as finished,
 * removes the holder from removeAnimations and runs the completion check. Every callback calls
 * super; cancel, pause, repeat and resume add nothing else, so all cleanup happens in
 * onAnimationEnd.
 */
package app.recycler.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.anim.SpeechItemAnimator;

public class RemoveViewListener extends AnimatorListenerAdapter {
    public final SpeechItemAnimator animator;
    public final ViewPropertyAnimator viewAnimator;
    public final View view;
    public final RecyclerView.ViewHolder holder;

    public RemoveViewListener(SpeechItemAnimator animator, ViewPropertyAnimator viewAnimator, View view, RecyclerView.ViewHolder holder) {
        this.animator = animator;
        this.viewAnimator = viewAnimator;
        this.view = view;
        this.holder = holder;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // No reset on cancel; onAnimationEnd, which also follows a cancel, handles it.
        super.onAnimationCancel(animation);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Detached first because the view's ViewPropertyAnimator is reused for later animations on
        // the same view.
        viewAnimator.setListener(null);
        animator.resetView(view);
        animator.dispatchRemoveFinished(holder);
        // Removed before dispatchFinishedWhenDone so the completion check no longer counts this
        // holder.
        animator.removeAnimations.remove(holder);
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
        animator.dispatchRemoveStarting(holder);
    }
}
