/*
 * Listener for the new holder's side of an item change in SpeechItemAnimator. It reports the
 * change start, and at the end it detaches itself, restores alpha and translations, reports the
 * change as finished, removes the holder from changeAnimations and runs the completion check. The
 * false flag marks the new holder, opposite to the true passed by ChangeOldHolderListener.
 */
package app.recycler.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import com.meltara.speech.anim.SpeechItemAnimator;

public class ChangeNewHolderListener extends AnimatorListenerAdapter {
    public final SpeechItemAnimator animator;
    public final SpeechItemAnimator.ChangeInfo changeInfo;
    public final ViewPropertyAnimator viewAnimator;
    public final View view;

    public ChangeNewHolderListener(SpeechItemAnimator animator, SpeechItemAnimator.ChangeInfo changeInfo, ViewPropertyAnimator viewAnimator, View view) {
        this.animator = animator;
        this.changeInfo = changeInfo;
        this.viewAnimator = viewAnimator;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        viewAnimator.setListener(null);
        // With no cancel override, this end step alone returns the view to full alpha and zero
        // translation, even after a cancel part way through.
        view.setAlpha(1.0f);
        view.setTranslationX(0.0f);
        view.setTranslationY(0.0f);
        animator.dispatchChangeFinished(changeInfo.newHolder, false);
        animator.changeAnimations.remove(changeInfo.newHolder);
        animator.dispatchFinishedWhenDone();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        animator.dispatchChangeStarting(changeInfo.newHolder, false);
    }
}
