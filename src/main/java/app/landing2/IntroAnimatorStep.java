/*
 * Entrance animation for the read page. The voice image layout flips up from -90 degrees about the
 * X axis while another view fades in over 500 ms. When the flip ends, the rotate view appears, and
 * for red package type 2 the voice image also shakes vertically. When the whole set ends, the
 * chain proceeds, the final view and the optional extra view appear, and the close-button
 * countdown starts if the config asks for it. prepare shows the views but leaves the voice image
 * disabled.
 */
package app.landing2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;
import com.meltara.speech.voicereadsdk.component.LifecycleCountDownTimer;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceCustomVoiceImage;

import app.speech.step.AnimatorStep;
import app.speech.step.StepChain;

public class IntroAnimatorStep extends AnimatorStep {
    public final AdvertDistributeDetails details;
    public XlxVoiceCustomVoiceImage voiceImage;
    public final View rotateView;
    public View fadeView;
    public View extraView;
    public LifecycleCountDownTimer countDownTimer;
    public View finalView;

    public IntroAnimatorStep(AdvertDistributeDetails details, XlxVoiceCustomVoiceImage voiceImage, View rotateView, View fadeView, View finalView, View extraView, LifecycleCountDownTimer countDownTimer) {
        this.details = details;
        this.voiceImage = voiceImage;
        this.rotateView = rotateView;
        this.fadeView = fadeView;
        this.extraView = extraView;
        this.countDownTimer = countDownTimer;
        this.finalView = finalView;
    }

    @Override
    public Animator createAnimator() {
        // Puts the layout edge-on before the animation starts, which matches the animator's start
        // value.
        voiceImage.getVoiceImageLayout().setRotationX(-90);
        Animator rotateUp = ObjectAnimator.ofFloat(voiceImage.getVoiceImageLayout(), "rotationX", -90, 0);

        rotateUp.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                rotateView.setVisibility(View.VISIBLE);
                // The shake moves the voice image 20 px up and down twice over 800 ms and ends at
                // 0. It runs outside the returned set, so it can still be moving after the step
                // ends.
                if (details.getReadPackageConfig().getRedPackageType() == 2) {
                    ObjectAnimator shake = ObjectAnimator.ofFloat(voiceImage, "translationY",
                            0, 20, -20, 20, -20, 0);
                    shake.setDuration(800);
                    shake.start();
                }
            }
        });

        fadeView.setAlpha(0f);
        Animator fade = ObjectAnimator.ofFloat(fadeView, "alpha", 0, 1);
        fade.setDuration(500);

        AnimatorSet animatorSet = new AnimatorSet();
        // rotateUp has no duration set, so it uses the animator default. The set ends with the
        // longer of it and the 500 ms fade.
        animatorSet.play(rotateUp).with(fade);

        return animatorSet;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Clears the inherited animator reference first. The chain is advanced only when a
        // callback is present.
        animator = null;
        if (callback != null) {
            ((StepChain) callback).proceed();
        }

        finalView.setVisibility(View.VISIBLE);

        if (extraView != null) {
            extraView.setVisibility(View.VISIBLE);
        }

        // The close countdown starts after the chain has proceeded and the views are shown, and
        // only when the button flag equals 1.
        if (details.getReadPackageConfig().getCloseButtonConfig().getButtonIsShow() == 1) {
            countDownTimer.startCountDown();
        }
    }

    @Override
    public void prepare() {
        // The voice image is shown but kept disabled; RecordPage.start and
        // RedPackagePresenter.start are the places that enable it.
        voiceImage.setEnabled(false);
        voiceImage.setVisibility(View.VISIBLE);
        fadeView.setVisibility(View.VISIBLE);
    }
}
