package com.meltara.speech.voicereadsdk.component;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * A countdown on the main thread bound to a lifecycle: it holds while the owner is stopped, goes on when it starts
 * again and ends with it. start() calls onHide(), then onTick with the seconds left (rounded up) each second, and
 * onFinish() at zero.
 */
public class LifecycleCountDownTimer implements LifecycleEventObserver {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private final Lifecycle lifecycle;
    public final long total;
    /**
     * remaining is cut in schedule() before the wait. It counts the milliseconds left once the
     * pending tick fires, not at the shown one.
     */
    public long remaining;
    public boolean running;

    public LifecycleCountDownTimer(Lifecycle lifecycle, long total) {
        this.lifecycle = lifecycle;
        this.total = total;
        this.remaining = total;
        // This registers at once. For a LifecycleRegistry, addObserver must run on the main
        // thread, so the timer must be built there.
        lifecycle.addObserver(this);
    }

    /**
     * This restarts from total even while running. With total 0 it calls onHide() and then
     * onFinish(), with no onTick.
     */
    public void start() {
        // Dropping any pending tick keeps a restart from running two chains side by side.
        handler.removeCallbacks(tick);
        remaining = total;
        running = true;
        onHide();
        tick();
    }

    /** Starts the countdown unless it runs already. */
    public void startCountDown() {
        if (!running) start();
    }

    public void cancel() {
        running = false;
        handler.removeCallbacks(tick);
    }

    private void tick() {
        // This stops a tick posted or called after cancel() or after the finish.
        if (!running) return;
        if (remaining <= 0) {
            running = false;
            onFinish();
            return;
        }
        // The seconds are rounded up. With total 2500 the ticks show "3", "2" and "1"; the last
        // wait is 500 ms and onFinish follows.
        onTick(String.valueOf((remaining + 999) / 1000));
        // While the owner is below STARTED, nothing is scheduled and the count holds until
        // ON_START calls tick again.
        if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) schedule();
    }

    private void schedule() {
        handler.removeCallbacks(tick);
        // The last step is shorter: with 500 ms left, it waits 500, not 1000.
        long step = Math.min(1000, remaining);
        remaining -= step;
        handler.postDelayed(tick, step);
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_STOP) {
            // The dropped tick's step has already left remaining. With 3000, a stop right after
            // "3" resumes showing "2", so up to a second is skipped.
            handler.removeCallbacks(tick);
        } else if (event == Lifecycle.Event.ON_START && running) {
            handler.removeCallbacks(tick);
            tick();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            // This cancels and unregisters, so no tick or callback runs once the owner is
            // destroyed.
            cancel();
            lifecycle.removeObserver(this);
        }
    }

    /**
     * These hooks are empty; a subclass overrides them. All three run on the main thread.
     */
    public void onHide() {
    }

    public void onTick(String seconds) {
    }

    public void onFinish() {
    }
}
