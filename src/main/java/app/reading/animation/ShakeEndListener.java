/*
 * Keeps the wobble looping: when one wobble ends, it stores a restart task in the shared
 * Disposable and posts it on mainHandler 100 ms later.
 */
package app.reading.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class ShakeEndListener extends AnimatorListenerAdapter {

    public final View view;
    public final GestureAnimator.Disposable disposable;

    public ShakeEndListener(View view, GestureAnimator.Disposable disposable) {
        this.view = view;
        this.disposable = disposable;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        ShakeRestartTask task = new ShakeRestartTask(this);

        // The finished animator is cleared so that a detach during the gap unposts the task
        // instead of pausing an animator that has already ended.
        disposable.animator = null;
        disposable.pendingTask = task;
        GestureAnimator.mainHandler.postDelayed(task, 100);
    }
}
