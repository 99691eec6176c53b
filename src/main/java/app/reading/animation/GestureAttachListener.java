/*
 * Pauses a Disposable's animation when its view leaves the window and resumes it on return. Detach
 * pauses the current animator and unposts any pending restart task; attach resumes the animator or
 * reposts the task. Pausing, resuming and reposting only happen on KITKAT and newer, where
 * Animator.pause exists.
 */
package app.reading.animation;

import android.animation.Animator;
import android.os.Build;
import android.view.View;

public class GestureAttachListener extends GestureAnimator.AttachListener {

    public final GestureAnimator.Disposable disposable;
    /**
     * True only between a detach that left something to resume and the next attach.
     */
    public boolean paused = false;

    public GestureAttachListener(GestureAnimator.Disposable disposable) {
        this.disposable = disposable;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        if (paused) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Animator animator = this.disposable.animator;
                if (animator != null) {
                    animator.resume();
                } else {
                    Runnable task = this.disposable.pendingTask;
                    if (task != null) {
                        // A task removed at detach is posted with no delay here, so the next cycle
                        // starts at once instead of after the rest of its wait.
                        GestureAnimator.mainHandler.post(task);
                    }
                }
            }
            paused = false;
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Animator animator = this.disposable.animator;
            if (animator != null) {
                animator.pause();
            }
            Runnable task = this.disposable.pendingTask;
            if (task != null) {
                GestureAnimator.mainHandler.removeCallbacks(task);
            }
        }
        // 仍有动画或待执行任务时，重新附着后需要恢复
        paused = this.disposable.animator != null || this.disposable.pendingTask != null;
    }
}
