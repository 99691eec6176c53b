/*
 * Keeps a list of tasks that a main-thread Handler runs in order every 100 ms, starting at once
 * whenever a task is added.
 */
package app.voice.core.util;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Runs each enqueued task again and again on the main thread, one tick apart, until {@link #clear()}. */
public class TaskQueue {
    private static final long TICK_MS = 100;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write lets a task add or clear tasks while the loop iterates, without a
     * ConcurrentModificationException.
     */
    private final List<Runnable> tasks = new CopyOnWriteArrayList<>();
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            for (Runnable task : tasks) {
                task.run();
            }
            handler.postDelayed(this, TICK_MS);
        }
    };

    public void enqueue(Runnable task) {
        tasks.add(task);
        // Removing the pending tick first means only one tick loop stays alive, however many tasks
        // are added.
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    public void clear() {
        tasks.clear();
        handler.removeCallbacks(tick);
    }
}
