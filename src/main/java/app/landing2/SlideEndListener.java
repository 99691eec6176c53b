/*
 * Once the slide animation ends, records where the bottom view sits on screen and opens the
 * landing activity through LifecycleStartedRunHelper and OpenLandingRunnable.
 */
package app.landing2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.view.View;

import com.meltara.speech.voicereadsdk.component.LifecycleStartedRunHelper;

public class SlideEndListener extends AnimatorListenerAdapter {

    public final SlideLandingPage page;
    public final View view;
    public final Intent intent;

    public SlideEndListener(SlideLandingPage page, View view, Intent intent) {
        this.page = page;
        this.view = view;
        this.intent = intent;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // 下一页面红包上边界位置
        intent.putExtra("extra_red_package_top", location[1]/3*2);
        LifecycleStartedRunHelper.runWhenStarted(page.activity.getLifecycle(), new OpenLandingRunnable(page, intent));
    }
}
