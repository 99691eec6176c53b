package app.live.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceRewardView;

/**
 * When all coins have landed, hides the coin layer and tells the listener set on it.
 */
public class CoinEndListener extends AnimatorListenerAdapter {
    public final XlxVoiceRewardView rewardView;

    public CoinEndListener(XlxVoiceRewardView rewardView) {
        this.rewardView = rewardView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Hidden before the listener runs, so the listener finds the layer already gone.
        rewardView.setVisibility(View.GONE);
        // The listener on the view is optional.
        if (rewardView.animatorListener != null) {
            rewardView.animatorListener.onAnimationEnd(animation);
        }
    }
}
