/*
 * Step that pulses the target view's scale for 800 ms and proceeds the chain when the animation
 * ends.
 */
package app.ui.reward;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.CycleInterpolator;

import app.speech.step.NoOpStep;
import app.speech.step.Step;
import app.speech.step.StepChain;

/**
 * 脉冲缩放
 */
public class PulseScaleTask extends NoOpStep {

    public View targetView;

    public PulseScaleTask(View targetView) {
        this.targetView = targetView;
    }

    @Override
    public void start(Step.Callback callback) {
        // 创建属性动画
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 1.1f);
        // With CycleInterpolator(1.5f) the fraction follows sin(3πt), which ranges from -1 to 1,
        // so the scale swings between 0.9 and 1.1 and returns to 1.0 at t=1.
        animator.setDuration(800); // 动画持续时间（毫秒）
        animator.setInterpolator(new CycleInterpolator(1.5f)); // 周期性插值器，决定了动画循环次数
        // 监听动画更新
        animator.addUpdateListener(animation -> {
            // The same value is applied to both axes, so the view scales evenly.
            float value = (float) animation.getAnimatedValue();
            targetView.setScaleX(value);
            targetView.setScaleY(value);
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // proceed runs only on end, so later steps wait the full 800 ms.
                super.onAnimationEnd(animation);
                ((StepChain)callback).proceed();
            }
        });

        animator.start();
    }
}
