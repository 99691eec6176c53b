/*
 * Shows the red-packet entry view during the reversed flip and schedules its entry step once the
 * flip finishes. Both callbacks do nothing unless the host's callback is set, and they require it
 * to be a RewardCallback whose helper and root views they use.
 */
package app.reading.animation;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceRedPacketEnterViewGroup;

import app.speech.ui.RewardCallback;

public class RevealAnimationListener extends DirectLaunchHelper.EmptyAnimationListener {

    public final DirectLaunchHelper host;

    public RevealAnimationListener(DirectLaunchHelper host) {
        this.host = host;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (host.callback != null) {
            RewardCallback rewardCallback = (RewardCallback) host.callback;
            RedPacketEnterHelper helper = rewardCallback.helper;
            // The coupon's on-screen y becomes the red packet's top margin so the two line up; a
            // coupon at y=420 gives a margin of 420.
            View coupon = rewardCallback.root.findViewById(R.id.xlx_voice_iv_coupon);
            int[] location = new int[2];
            coupon.getLocationOnScreen(location);
            helper.enterView.setRedPacketMarginTop(location[1]);
            XlxVoiceRedPacketEnterViewGroup enterView = helper.enterView;
            // The view is added full size to the activity content.
            Activity activity = helper.activity;
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(enterView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (host.callback != null) {
            RewardCallback rewardCallback = (RewardCallback) host.callback;
            RedPacketEnterHelper helper = rewardCallback.helper;
            View containerTop = rewardCallback.root.findViewById(R.id.xlx_voice_container_top);
            // RedPacketEnterTask runs 500 ms after the flip ends, posted through enterView's
            // reward image view and given the top container view.
            helper.enterView.getIvReward().postDelayed(new RedPacketEnterTask(helper, containerTop), 500L);
        }
    }
}
