/*
 * Plays a two-part 3D flip over an activity's content view. Forward mode rotates the content from
 * 0 to -90 degrees around its centre, then launches resultIntent through CenterAnimationListener
 * with the centre as extras. Reversed mode reads those extras from the activity's own intent and
 * rotates the content back from 90 to 0 degrees. In that mode RevealAnimationListener uses
 * callback to bring in the red-packet view. Both directions build their rotation with
 * createAnimation, so they share duration and depth.
 */
package app.reading.animation;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.app.AppCompatActivity;

import app.live.ui.Rotate3dAnimation;

public class DirectLaunchHelper {

    /**
     * Must be non-null by the time a forward rotation ends, because CenterAnimationListener adds
     * extras to it and starts it.
     */
    public Intent resultIntent;
    public final AppCompatActivity activity;
    public final boolean reversed;
    /**
     * Only read by RevealAnimationListener, which casts it to RewardCallback; when it is null the
     * red-packet steps are skipped.
     */
    public AnimationCallback callback;

    public DirectLaunchHelper(AppCompatActivity activity, boolean reversed) {
        this.activity = activity;
        this.reversed = reversed;
    }

    public void playAnimation() {
        if (reversed) {
            int centerX = activity.getIntent().getIntExtra("extra_center_x", -1);
            int centerY = activity.getIntent().getIntExtra("extra_center_y", -1);

            // A -1 default means an extra was absent; then nothing animates and the content stays
            // as it is.
            if (centerX >= 0 && centerY >= 0) {
                ViewGroup contentView = activity.findViewById(android.R.id.content);
                contentView.setVisibility(View.VISIBLE);
                Animation animation = createAnimation(contentView, 90f, 0f, centerX, centerY, false);
                animation.setInterpolator(new DecelerateInterpolator());
                animation.setAnimationListener(new RevealAnimationListener(this));
                contentView.startAnimation(animation);
            }
        } else {
            final ViewGroup contentView = activity.findViewById(android.R.id.content);
            // Uses the laid-out size, so before layout both centres are 0; a 1080x1920 content
            // view gives (540, 960).
            final int centerX = contentView.getWidth() / 2;
            final int centerY = contentView.getHeight() / 2;
            final Rotate3dAnimation rotation = createAnimation(contentView, 0f, -90f, centerX, centerY, true);
            rotation.setInterpolator(new AccelerateInterpolator());
            rotation.setAnimationListener(new CenterAnimationListener(DirectLaunchHelper.this, centerX, centerY));

            contentView.startAnimation(rotation);
        }
    }


    /**
     * Builds a 600 ms rotation with a depth value of 310 passed to Rotate3dAnimation. setFillAfter
     * keeps the final angle, so forward mode leaves the content at -90 degrees until the activity
     * goes away.
     */
    public final Rotate3dAnimation createAnimation(ViewGroup contentView, float fromDegrees, float toDegrees, int centerX, int centerY, boolean reverse) {
        Rotate3dAnimation rotation = new Rotate3dAnimation(contentView.getContext(), fromDegrees, toDegrees, centerX, centerY, 310f, reverse);
        rotation.setDuration(600);
        rotation.setFillAfter(true);
        return rotation;
    }

    /**
     * Supplies an empty onAnimationRepeat so subclasses only implement start and end.
     */
    public abstract static class EmptyAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * Declares no methods; RevealAnimationListener casts the stored value to RewardCallback.
     */
    public interface AnimationCallback {
    }
}
