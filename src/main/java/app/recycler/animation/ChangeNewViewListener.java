/*
 * Listener for the new holder's side of an item change in SpeechItemAnimator. It reports the
 * change start, and at the end it detaches itself, resets the view through resetView, reports the
 * change as finished with the false new-holder flag, removes the holder from changeAnimations and
 * runs the completion check. Every callback calls super; cancel, pause, repeat and resume add
 * nothing, so all cleanup happens in onAnimationEnd.
 */
package app.recycler.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import com.meltara.speech.anim.SpeechItemAnimator;

public class ChangeNewViewListener extends AnimatorListenerAdapter {
    public final SpeechItemAnimator animator;
    public final ViewPropertyAnimator viewAnimator;
    public final View view;
    public final SpeechItemAnimator.ChangeInfo changeInfo;

    public ChangeNewViewListener(SpeechItemAnimator animator, ViewPropertyAnimator viewAnimator, View view, SpeechItemAnimator.ChangeInfo changeInfo) {
        this.animator = animator;
        this.viewAnimator = viewAnimator;
        this.view = view;
        this.changeInfo = changeInfo;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // No reset here; onAnimationEnd, which also follows a cancel, performs it.
        super.onAnimationCancel(animation);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Detached first because the view's ViewPropertyAnimator is reused for later animations on
        // the same view.
        viewAnimator.setListener(null);
        animator.resetView(view);
        animator.dispatchChangeFinished(changeInfo.newHolder, false);
        // Removed before dispatchFinishedWhenDone so the completion check no longer counts this
        // holder.
        animator.changeAnimations.remove(changeInfo.newHolder);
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
        animator.dispatchChangeStarting(changeInfo.newHolder, false);
    }
}
