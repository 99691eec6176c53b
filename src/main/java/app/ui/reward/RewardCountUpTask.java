/*
 * Step that counts a TextView up from +0 to the reward amount over 800 ms, then proceeds the chain
 * when the animator ends.
 */
package app.ui.reward;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.widget.TextView;

import com.meltara.speech.voicereadsdk.bean.AdReward;

import app.speech.step.NoOpStep;
import app.speech.step.Step;
import app.speech.step.StepChain;
import app.voice.util.FormatUtils;

import java.math.BigDecimal;

/**
 * 奖励跳动增长
 */
public class RewardCountUpTask extends NoOpStep {

    public TextView textView;
    /**
     * Read from the reward once, at construction.
     */
    public final float rewardCount;

    public RewardCountUpTask(TextView textView, AdReward reward) {
        this.textView = textView;
        this.rewardCount = reward.getRewardCount();
    }

    @Override
    public void start(Step.Callback callback) {
        // Checks whether the reward has a fractional part; for example, 5.0 is whole, while 2.5 is
        // not.
        boolean isWholeNumber = rewardCount - (int) rewardCount == 0;
        ValueAnimator animator = ValueAnimator.ofFloat(0, rewardCount);
        animator.setDuration(800);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Built from the float's string form, so the BigDecimal holds the printed decimal
                // digits rather than the float's exact binary value.
                BigDecimal value = new BigDecimal(animation.getAnimatedValue().toString());
                // For whole rewards, intValue truncates each frame, so 4.7 shows as "4"; other
                // rewards go through FormatUtils.
                String result = isWholeNumber ? String.valueOf(value.intValue()) : FormatUtils.formatNumber(value.floatValue());

                // Every frame is shown with a leading "+", for example "+3".
                textView.setText("+" + result);
            }
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ((StepChain)callback).proceed();
            }
        });
        animator.start();

    }
}
