/*
 * Runs after VoicePlaybackPage's bounce-in ends. It shows the container and plays a fade-in
 * followed by a scale pulse on each child, one after another. When the whole sequence finishes,
 * DismissAnimationListener signals the page.
 */
package app.landing2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.meltara.speech.voicereadsdk.R;

import java.util.ArrayList;
import java.util.List;

public class EnterAnimationListener extends AnimatorListenerAdapter {

    public final VoicePlaybackPage page;

    public EnterAnimationListener(VoicePlaybackPage page) {
        this.page = page;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ViewGroup container = page.container;
        container.setVisibility(View.VISIBLE);
        container.setTranslationY(page.activity.getResources().getDimension(R.dimen.xlx_voice_dp_105));
        AnimatorSet animatorSet = new AnimatorSet();
        List<Animator> list = new ArrayList<>();
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(container, "alpha", 0F, 1.0F);
        fadeIn.setDuration(500);
        list.add(fadeIn);
        int childCount = container.getChildCount();

            // Each child gets its own 1000 ms pulse from 1.0 to 1.2 and back to 1.0. Played in
            // sequence, three children give 500 + 3 × 1000 = 3500 ms in total.
            for (int i = 0; i < childCount; i++) {
                View child = container.getChildAt(i);
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0F, 1.2F, 1.0F);
                valueAnimator.setDuration(1000);
                valueAnimator.addUpdateListener(new ScaleUpdateListener(page, child));
                list.add(valueAnimator);
            }

        animatorSet.playSequentially(list);
        animatorSet.addListener(new DismissAnimationListener(page));
        animatorSet.start();
        // Stored on the page, so the page's pause and resume act on this set instead of the
        // finished bounce animator.
        page.animator = animatorSet;
    }
}
