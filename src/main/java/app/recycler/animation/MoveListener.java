/*
 * Listener for an item move animation in SpeechItemAnimator. It reports the move start; on cancel
 * it zeroes the translation only on axes that moved; at the end it detaches itself, reports the
 * move as finished, removes the holder from moveAnimations and runs the completion check.
 */
package app.recycler.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.anim.SpeechItemAnimator;

public class MoveListener extends AnimatorListenerAdapter {
    public final SpeechItemAnimator animator;
    public final RecyclerView.ViewHolder holder;
    /**
     * Horizontal distance of the move; zero means the X translation is left alone on cancel.
     */
    public final int deltaX;
    public final View view;
    public final int deltaY;
    public final ViewPropertyAnimator viewAnimator;

    public MoveListener(SpeechItemAnimator animator, RecyclerView.ViewHolder holder, int deltaX, View view, int deltaY, ViewPropertyAnimator viewAnimator) {
        this.animator = animator;
        this.holder = holder;
        this.deltaX = deltaX;
        this.view = view;
        this.deltaY = deltaY;
        this.viewAnimator = viewAnimator;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Example: deltaX 0 and deltaY 40 reset only translationY, leaving any X translation as it
        // is.
        if (this.deltaX != 0) {
            view.setTranslationX(0.0f);
        }
        if (this.deltaY != 0) {
            view.setTranslationY(0.0f);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Detached first because the view's ViewPropertyAnimator is reused for later animations on
        // the same view.
        viewAnimator.setListener(null);
        animator.dispatchMoveFinished(holder);
        // Removed before dispatchFinishedWhenDone so the completion check no longer counts this
        // holder.
        animator.moveAnimations.remove(holder);
        animator.dispatchFinishedWhenDone();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        animator.dispatchMoveStarting(holder);
    }
}
