/*
 * Replaces the slide page's activity with the one in the given intent. It starts the new activity,
 * finishes the current one and suppresses the transition.
 */
package app.landing2;

import android.content.Intent;

public class OpenLandingRunnable implements Runnable {

    public final SlideLandingPage page;
    public final Intent intent;

    public OpenLandingRunnable(SlideLandingPage page, Intent intent) {
        this.page = page;
        this.intent = intent;
    }

    @Override
    public void run() {
        page.activity.startActivity(intent);
        page.activity.finish();
        //    实现无动画跳转
        page.activity.overridePendingTransition(0, 0);
    }
}
