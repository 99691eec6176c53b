/*
 * Animates the red packet image from its place on screen to the top edge of the card, then removes
 * the whole layer from the page and reports onEntered if a callback is set.
 */
package app.reading.animation;

import android.view.View;
import android.view.ViewGroup;

/**
 * Flies the red packet down into the top of the page's card, shrinking and fading, then removes the layer and tells
 * its callback.
 */
public class RedPacketEnterTask implements Runnable {
    public final RedPacketEnterHelper helper;
    public final View containerTop;

    public RedPacketEnterTask(RedPacketEnterHelper helper, View containerTop) {
        this.helper = helper;
        this.containerTop = containerTop;
    }

    @Override
    public void run() {
        View reward = helper.enterView.getIvReward();
        int[] from = new int[2];
        int[] to = new int[2];
        reward.getLocationOnScreen(from);
        containerTop.getLocationOnScreen(to);
        // Only the vertical gap between the two views' top-left corners is used: reward at y 300
        // and card top at y 900 gives translationY 600. Both views must be laid out for these
        // positions to be meaningful.
        reward.animate().translationY(to[1] - from[1]).scaleX(0.3f).scaleY(0.3f).alpha(0f).setDuration(600)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        ((ViewGroup) helper.enterView.getParent()).removeView(helper.enterView);
                        if (helper.enterView.callback != null) {
                            helper.enterView.callback.onEntered();
                        }
                    }
                });
    }
}
