/*
 * Runs endless attention animations on views and pauses them while a view is off-window. Shake and
 * wobble loops are chains: an animator plays once, its end listener posts a restart task on
 * mainHandler, and that task plays the animator again. One Disposable follows each chain and holds
 * either the running animator or the pending task. GestureAttachListener reads it to pause and
 * resume, and cancel stops whichever is current. Pulse and rotation instead use a single
 * infinitely repeating animator.
 */
package app.reading.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.meltara.speech.voicereadsdk.R;

/**
 * Looping view animations that pause while the view is detached and stop through the returned
 * Disposable.
 */
public class GestureAnimator {

    /**
     * Shared by restart tasks, Disposable.cancel and the attach listener; removeCallbacks only
     * finds a task on the handler that posted it.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Moves horizontally from the xlx_voice_dp_7 offset to the negated xlx_voice_dp_30 offset
     * while bobbing vertically, then swings. The cycle repeats after a 500 ms pause until the
     * returned handle is cancelled.
     */
    public static Disposable startShake(View targetView) {
        Context context = targetView.getContext();
        Resources resources = context.getResources();
        float[] values = new float[]{resources.getDimensionPixelOffset(R.dimen.xlx_voice_dp_7), -resources.getDimensionPixelOffset(R.dimen.xlx_voice_dp_30)};
        Disposable handle = new Disposable();
        playShakeAnimation(targetView, targetView, false, handle, values);
        targetView.addOnAttachStateChangeListener(new GestureAttachListener(handle));
        return handle;
    }


    /**
     * 开启缩放动画 - 在给定的值之间无限反复缩放
     */
    public static Disposable startPulse(View targetView, long duration, float... values) {
        // Example: values (1f, 1.2f) with duration 500 grow the view to 1.2 in 500 ms and shrink
        // it back to 1 over the next 500 ms.
        ValueAnimator animator = ValueAnimator.ofFloat(values);
        animator.setDuration(duration);
        // 无限重复
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // 动画回放到初始值再重复播放
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addUpdateListener(animation -> {
            Float scaleValue = (Float) animation.getAnimatedValue();
            targetView.setScaleX(scaleValue);
            targetView.setScaleY(scaleValue);
        });
        animator.start();

        Disposable disposable = new Disposable(animator);
        targetView.addOnAttachStateChangeListener(new GestureAttachListener(disposable));
        return disposable;
    }

    /**
     * Spins one full turn per duration at constant speed, forever. No handle is returned; the
     * Disposable here only lets the attach listener pause and resume the spin.
     */
    public static void startRotation(View anchor, long duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(anchor, "rotation", 0f, 360f);
        animator.setDuration(duration);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
        Disposable disposable = new Disposable(animator);
        anchor.addOnAttachStateChangeListener(new GestureAttachListener(disposable));
    }


    public static void playShakeAnimation(View targetView, View rotationView, boolean below, Disposable holder, float... values) {
        targetView.setTranslationY(0);
        targetView.setTranslationX(0);

        int symbol;
        // below mirrors the vertical path: false moves from +dp_15 to -dp_7, true from -dp_15 to
        // +dp_7.
        if (below) {
            symbol = -1;
        } else {
            symbol = 1;
        }
        // 横向的晃动
        Resources resources = targetView.getContext().getResources();
        final ObjectAnimator translateX = ObjectAnimator.ofFloat(targetView, "translationX", values);
        translateX.setDuration(300);

        // 竖向的晃动
        final ObjectAnimator translateY = ObjectAnimator.ofFloat(targetView, "translationY",
                resources.getDimensionPixelOffset(R.dimen.xlx_voice_dp_15) * symbol,
                -resources.getDimensionPixelOffset(R.dimen.xlx_voice_dp_7) * symbol);
        translateY.setDuration(300);

        // 左右晃动的动画
        final ObjectAnimator rotation = ObjectAnimator.ofFloat(rotationView, "rotation", 0f, 15f, 0f, -15f, 0f);

        // 继续组合动画 - 先进行横向晃动  再左右晃动
        final AnimatorSet animatorSetReplace = new AnimatorSet();
        animatorSetReplace.play(translateX)
                .with(translateY)//后面的动画参数，则是与translateX同时执行
                .before(rotation);//rotation将在translateX结束后才启动

        // Its end handler schedules the next cycle 500 ms later with the same arguments.
        animatorSetReplace.addListener(new SwingEndListener(targetView, rotationView, below, holder, values));

        animatorSetReplace.start();

        // Marks this set as current and clears the task that just ran, so cancel and the attach
        // listener act on the right object.
        holder.pendingTask = null;
        holder.animator = animatorSetReplace;
    }

    /**
     * Plays one 700 ms damped rock, ±6 then ±3 degrees. ShakeEndListener restarts it 100 ms after
     * each end, reusing the same Disposable every time.
     */
    public static void playWobble(View targetView, Disposable disposable) {
        ObjectAnimator rotation = ObjectAnimator.ofFloat(targetView, "rotation", 0f, 6f, 0f, -6f, 0f, 3f, 0f, -3f, 0f);
        rotation.setDuration(700);
        rotation.addListener(new ShakeEndListener(targetView, disposable));

        rotation.start();
        disposable.pendingTask = null;
        disposable.animator = rotation;
    }

    /**
     * Handle for a looping animation. Each play step sets animator and clears pendingTask, and
     * each end step does the reverse, so at most one of them is set.
     */
    public static class Disposable {

        public Animator animator;
        public Runnable pendingTask;

        public Disposable() {
        }

        public Disposable(Animator animator) {
            this.animator = animator;
        }

        /**
         * Calling it again is a no-op, since both fields are null after the first call.
         */
        public void cancel() {
            if (animator != null) {
                // Listeners go first because end() fires onAnimationEnd, which would otherwise
                // post another restart task.
                animator.removeAllListeners();
                animator.end();
                animator = null;
            }
            // Covers a cancel that arrives in the gap between cycles, when only a posted task
            // exists.
            if (pendingTask != null) {
                mainHandler.removeCallbacks(pendingTask);
                pendingTask = null;
            }
        }
    }

    /**
     * Base type for the attach listeners that pause and resume a Disposable.
     */
    public static abstract class AttachListener implements View.OnAttachStateChangeListener {
    }

}
