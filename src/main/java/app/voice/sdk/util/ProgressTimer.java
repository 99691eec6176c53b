package app.voice.sdk.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs one task on the main thread every 200 ms, from start until stop; a new start replaces the task.
 */
public class ProgressTimer {
    public static final long PERIOD = 200;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable tick;

    public void start(final Runnable task) {
        // Stopping first keeps a single chain alive; a second start would otherwise tick twice per
        // period.
        stop();
        tick = new Runnable() {
            @Override
            public void run() {
                task.run();
                // Rescheduled after the task runs, so the gap between ticks is 200 ms plus the
                // task's run time.
                handler.postDelayed(this, PERIOD);
            }
        };
        // The first tick is posted, not run, so the task never runs inside start().
        handler.post(tick);
    }

    public void stop() {
        if (tick != null) {
            handler.removeCallbacks(tick);
            tick = null;
        }
    }
}
