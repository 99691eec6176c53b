/*
 * Step that shows a view, plays one audio URL and runs a bounce-in followed by the container
 * animation. It proceeds the chain once both the audio end and the animation end have been seen. A
 * 20 second timeout forces proceeding regardless of those signals. The timeout is posted at start
 * and on pause when none is pending, and removed on resume. The callback must be a StepChain.
 */
package app.landing2;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;

import com.meltara.speech.voicereadsdk.component.media.audio.IAudioStrategy;

import java.util.concurrent.atomic.AtomicBoolean;

import app.speech.player.EmptyMediaListener;
import app.speech.step.Step;
import app.speech.step.StepChain;
import app.voice.util.DimenUtils;

public class VoicePlaybackPage implements Step {

    public Step.Callback callback;

    public View view;
    public ViewGroup container;
    public Activity activity;
    public IAudioStrategy audioStrategy;
    public String url;
    /**
     * True after the first of the two end signals; reset once the chain proceeds, so the page can
     * run again.
     */
    public AtomicBoolean finished = new AtomicBoolean(false);
    public Animator animator;
    public Handler handler = new Handler(Looper.getMainLooper());
    public Runnable dismissRunnable;
    public EmptyMediaListener playEndListener = new EmptyMediaListener(){
        @Override
        public void onPlayEnd(int code) {
            dismiss();
        }
    };

    public VoicePlaybackPage(Activity activity, View view, ViewGroup container, IAudioStrategy audioStrategy, String url) {
        this.activity = activity;
        this.view = view;
        this.audioStrategy = audioStrategy;
        this.url = url;
        this.container = container;
    }

    @Override
    public void start(Callback callback) {
        view.setVisibility(View.VISIBLE);
        view.setAlpha(1F);
        // The 1.2 starting scale is only applied on API levels above 24 (N).
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N){
            view.setScaleX(1.2F);
            view.setScaleY(1.2F);
        }
        this.callback = callback;
        // The listener is attached before play, so the end of this URL reaches onPlayEnd.
        audioStrategy.setMediaListener(playEndListener);
        scheduleAutoDismiss();
        audioStrategy.setRepeatMode(0);
        audioStrategy.play(url);
        float currentTranslationY = view.getTranslationY();
        // Drops in from 60 dp above its current position; from a translation of 0 it starts at
        // minus 60 dp converted to pixels.
        animator = ObjectAnimator.ofFloat(view, "translationY", currentTranslationY - DimenUtils.dpToPx(60.0F), currentTranslationY);
        animator.setDuration(500);
        animator.setInterpolator(new BounceInterpolator());
        animator.addListener(new EnterAnimationListener(this));
        animator.start();

    }

    private void autoDismiss() {
        // Setting the flag first makes dismiss treat the timeout as a second signal and proceed at
        // once.
        finished.set(true);
        dismiss();
    }

    @Override
    public void resume() {
        audioStrategy.replay();
        if (animator != null){
            animator.resume();
        }
        if (dismissRunnable != null){
            handler.removeCallbacks(dismissRunnable);
            dismissRunnable = null;
        }
    }

    @Override
    public void pause() {
        audioStrategy.pause();
        if (animator != null){
            animator.pause();
        }
        scheduleAutoDismiss();
    }

    public final void dismiss() {
        // 播放结束与动画结束都发生后才继续
        if (finished.getAndSet(true)){
            audioStrategy.clearMediaListener(playEndListener);
            handler.removeCallbacks(dismissRunnable);
            dismissRunnable = null;
            ((StepChain) callback).proceed();
            finished.set(false);
        }

    }

    public final void scheduleAutoDismiss() {
        // Only one timeout is pending at a time; a call made while one is posted keeps the
        // original 20000 ms deadline.
        if (dismissRunnable == null) {
            dismissRunnable = this::autoDismiss;
            handler.postDelayed(dismissRunnable, 20000);
        }
    }

    @Override
    public void cancel() {
        audioStrategy.clearMediaListener(playEndListener);
        audioStrategy.stop();
    }
}
