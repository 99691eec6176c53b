/*
 * Step that leaves the current screen for the distribute activity picked by LandingActivityRouter,
 * passing along the landing details and the close countdown's remaining time. A
 * DirectLaunchActivity target is handed to DirectLaunchHelper together with the intent. Any other
 * target is reached after a slide that pushes the top and bottom layouts apart, and the slide's
 * end listener launches the intent. pause and resume act only on that slide animator.
 */
package app.landing2;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import androidx.appcompat.app.AppCompatActivity;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;
import com.meltara.speech.voicereadsdk.component.LifecycleCountDownTimer;

import app.speech.voice.launch.DirectLaunchActivity;
import app.reading.animation.DirectLaunchHelper;
import app.landing.LandingActivityRouter;
import app.speech.step.NoOpStep;
import app.speech.step.Step;

public class SlideLandingPage extends NoOpStep {

    public AppCompatActivity activity;
    public LandingPageDetails details;
    public LifecycleCountDownTimer countDownTimer;
    public ValueAnimator slideAnimator;

    public SlideLandingPage(AppCompatActivity activity, LandingPageDetails details, LifecycleCountDownTimer countDownTimer) {
        this.countDownTimer = countDownTimer;
        this.activity = activity;
        this.details = details;
    }

    @Override
    public void start(Step.Callback callback) {
        Class distributeCls = LandingActivityRouter.resolveDistributeActivity(details);
        Intent intent = new Intent(activity, distributeCls);
        intent.putExtra("extra_landing_page_details", details);
        // Reads the timer's remaining value at the moment start runs, so the timer passed to the
        // constructor must be non-null.
        intent.putExtra("extra_close_count_down", countDownTimer.remaining);
        if (DirectLaunchActivity.class.isAssignableFrom(distributeCls)) {
            DirectLaunchHelper helper = new DirectLaunchHelper(activity, false);
            helper.resultIntent = intent;
            helper.playAnimation();
        } else {
            View topView = activity.findViewById(R.id.xlx_voice_layout_top);
            View bottomView = activity.findViewById(R.id.xlx_voice_layout_bottom);
            // The xlx_voice_dp_160 dimension, in pixels, is the slide distance. Top moves up and
            // bottom moves down by that much over 500 ms, speeding up as it goes.
            int offset = activity.getResources().getDimensionPixelSize(R.dimen.xlx_voice_dp_160);
            slideAnimator = ValueAnimator.ofFloat(0f, offset);
            slideAnimator.setDuration(500);
            slideAnimator.setInterpolator(new AccelerateInterpolator());
            slideAnimator.addUpdateListener(new SlideUpdateListener(this, topView, bottomView));
            slideAnimator.addListener(new SlideEndListener(this, bottomView, intent));
            slideAnimator.start();
        }
    }

    @Override
    public void resume() {
        // slideAnimator stays null in the DirectLaunchHelper branch, so pause and resume do
        // nothing there.
        if (slideAnimator != null) {
            slideAnimator.resume();
        }
    }

    @Override
    public void pause() {
        if (slideAnimator != null) {
            slideAnimator.pause();
        }
    }
}
