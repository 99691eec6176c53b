package com.meltara.speech.voicereadsdk.component;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

/** A countdown that holds while its screen is paused, goes on when it resumes, and stops when it is destroyed. */
public class LifecycleCountDownTimer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finishTask = () -> {
        running = false;
        remaining = 0;
        onTimerFinish();
    };
    public long remaining;
    public boolean running;
    private long startedAt;
    private boolean paused;

    public LifecycleCountDownTimer(Lifecycle lifecycle, long durationMs) {
        this.remaining = durationMs;
        lifecycle.addObserver((LifecycleEventObserver) (owner, event) -> {
            if (event == Lifecycle.Event.ON_PAUSE && running) {
                cancel();
                remaining -= SystemClock.elapsedRealtime() - startedAt;
                paused = true;
            } else if (event == Lifecycle.Event.ON_RESUME && paused) {
                paused = false;
                start();
            } else if (event == Lifecycle.Event.ON_DESTROY) {
                cancel();
            }
        });
    }

    public void start() {
        running = true;
        startedAt = SystemClock.elapsedRealtime();
        handler.postDelayed(finishTask, Math.max(0, remaining));
    }

    public void cancel() {
        running = false;
        handler.removeCallbacks(finishTask);
    }

    public void onTimerFinish() {
    }
}
