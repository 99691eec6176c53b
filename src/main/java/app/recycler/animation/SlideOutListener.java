package app.recycler.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.anim.SpeechItemAnimator;

/**
 * Listener for the old holder's side of an item change that ends with the view moved out
 * horizontally. It reports the change start, and at the end it detaches itself, restores alpha,
 * sets the X translation to the root view's width, zeroes the Y translation, reports the change as
 * finished for the old holder and runs the completion check.
 */
public class SlideOutListener extends AnimatorListenerAdapter {
    public final SpeechItemAnimator animator;
    public final SpeechItemAnimator.ChangeInfo changeInfo;
    public final ViewPropertyAnimator viewAnimator;
    public final View view;
    public final RecyclerView.ViewHolder holder;

    public SlideOutListener(SpeechItemAnimator animator, SpeechItemAnimator.ChangeInfo changeInfo, ViewPropertyAnimator viewAnimator, View view, RecyclerView.ViewHolder holder) {
        this.animator = animator;
        this.changeInfo = changeInfo;
        this.viewAnimator = viewAnimator;
        this.view = view;
        this.holder = holder;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        viewAnimator.setListener(null);
        view.setAlpha(1.0f);
        // Leaves the view shifted right by one full root width, for example translationX 1080 when
        // the root view is 1080 pixels wide.
        view.setTranslationX(holder.itemView.getRootView().getWidth());
        view.setTranslationY(0.0f);
        // True marks the old holder of the change.
        animator.dispatchChangeFinished(changeInfo.oldHolder, true);
        // Removed before dispatchFinishedWhenDone so the completion check no longer counts this
        // holder.
        animator.changeAnimations.remove(changeInfo.oldHolder);
        animator.dispatchFinishedWhenDone();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        animator.dispatchChangeStarting(changeInfo.oldHolder, true);
    }
}
