/*
 * Listener for one coin's flight animator: at the animation's start it makes that coin's ImageView
 * visible, so the coin appears only once its flight begins.
 */
package app.live.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ImageView;

import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceRewardView;

/**
 * Shows a coin when its flight starts.
 */
public class CoinStartListener extends AnimatorListenerAdapter {
    public final XlxVoiceRewardView rewardView;
    public final ImageView coin;
    public final int index;

    public CoinStartListener(XlxVoiceRewardView rewardView, ImageView coin, int index) {
        this.rewardView = rewardView;
        this.coin = coin;
        this.index = index;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        coin.setVisibility(View.VISIBLE);
    }
}
