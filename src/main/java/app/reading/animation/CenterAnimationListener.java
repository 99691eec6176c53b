/*
 * Finishes the forward half of a 3D page flip. When the rotation ends, it stores the rotation
 * centre in the host's result intent, starts that intent and closes the current activity without a
 * window transition. The centre goes under the same extra keys that DirectLaunchHelper reads on
 * its reversed path.
 */
package app.reading.animation;

import android.view.animation.Animation;

import com.meltara.speech.voicereadsdk.component.LifecycleStartedRunHelper;

public class CenterAnimationListener extends DirectLaunchHelper.EmptyAnimationListener {

    public final DirectLaunchHelper host;
    public final int centerX;
    public final int centerY;

    public CenterAnimationListener(final DirectLaunchHelper host, final int centerX, final int centerY) {
        this.host = host;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        host.resultIntent.putExtra("extra_center_x", centerX);
        host.resultIntent.putExtra("extra_center_y", centerY);

        // The launch is passed to LifecycleStartedRunHelper.runWhenStarted with the activity's
        // lifecycle instead of running directly inside the end callback.
        LifecycleStartedRunHelper.runWhenStarted(host.activity.getLifecycle(), new Runnable() {
            @Override
            public void run() {
                host.activity.startActivity(host.resultIntent);
                host.activity.finish();
                // Called right after finish so the platform's default open and close animations
                // are replaced by none, leaving only the rotation visible.
                host.activity.overridePendingTransition(0, 0);
            }
        });
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
