package app.recycler.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import com.meltara.speech.anim.SpeechItemAnimator;

/**
 * Listener for the old holder's side of an item change in SpeechItemAnimator. It reports the
 * change start with the true old-holder flag, and at the end it detaches itself, resets the view
 * through resetView, reports the change as finished, removes the holder from changeAnimations and
 * runs the completion check. Every callback calls super; cancel, pause, repeat and resume add
 * nothing else.
 */
public class ChangeOldHolderListener extends AnimatorListenerAdapter {
    public final SpeechItemAnimator animator;
    public final SpeechItemAnimator.ChangeInfo changeInfo;
    public final ViewPropertyAnimator viewAnimator;
    public final View view;

    public ChangeOldHolderListener(SpeechItemAnimator animator, SpeechItemAnimator.ChangeInfo changeInfo, ViewPropertyAnimator viewAnimator, View view) {
        this.animator = animator;
        this.changeInfo = changeInfo;
        this.viewAnimator = viewAnimator;
        this.view = view;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Nothing is reset on cancel; onAnimationEnd, which also follows a cancel, does the reset
        // and bookkeeping.
        super.onAnimationCancel(animation);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Detached first because the view's ViewPropertyAnimator is reused for later animations on
        // the same view.
        viewAnimator.setListener(null);
        animator.resetView(view);
        animator.dispatchChangeFinished(changeInfo.oldHolder, true);
        // Removed before dispatchFinishedWhenDone so the completion check no longer sees this
        // holder.
        animator.changeAnimations.remove(changeInfo.oldHolder);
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
        // True marks the old holder; ChangeNewViewListener passes false for the new one.
        animator.dispatchChangeStarting(changeInfo.oldHolder, true);
    }
}
