/*
 * Keeps the shake looping: at the end of each shake set it posts a restart task 500 ms later and
 * makes that task the Disposable's current item. The fields hold the arguments of the finished
 * cycle, so the next cycle repeats it exactly.
 */
package app.reading.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class SwingEndListener extends AnimatorListenerAdapter {

    public final boolean reverse;
    public final View view;
    public final View rotateView;
    public final GestureAnimator.Disposable disposable;
    public final float[] distances;

    public SwingEndListener(View view, View rotateView, boolean reverse, GestureAnimator.Disposable disposable, float[] distances) {
        this.view = view;
        this.rotateView = rotateView;
        this.reverse = reverse;
        this.disposable = disposable;
        this.distances = distances;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        SwingRestartTask task = new SwingRestartTask(this);

        // Posting before the fields are updated does no harm when this runs on the main thread,
        // since the task cannot run until this method returns.
        GestureAnimator.mainHandler.postDelayed(task, 500);
        disposable.animator = null;
        disposable.pendingTask = task;
    }
}
