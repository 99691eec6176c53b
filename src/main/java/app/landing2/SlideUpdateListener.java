/*
 * Moves the top view up and the bottom view down by the animated value, while fading both from
 * alpha 1.0 at the start to 0.3 at the end.
 */
package app.landing2;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * 滑动
 *
 */
public class SlideUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final View topView;
    public final View bottomView;

    public SlideUpdateListener(SlideLandingPage page, View topView, View bottomView) {
        this.topView = topView;
        this.bottomView = bottomView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float translation = (float) animation.getAnimatedValue();
        // At fraction 0.5, alpha is 0.3 + 0.5 × 0.7 = 0.65.
        float alpha = 0.3f + (1 - animation.getAnimatedFraction()) * 0.7f;
        topView.setTranslationY(-translation);
        bottomView.setTranslationY(translation);
        topView.setAlpha(alpha);
        bottomView.setAlpha(alpha);


    }
}
