package app.voice.core.tracker;

import androidx.annotation.Nullable;

import app.reading.listener.AdTracker;
import com.voice.core.state.ScaleState;
import com.voice.core.state.WormState;

/**
 * The page indicator's value controller: computes the frame of the moving selection and reports it to the callback.
 */
public class EventReporter {

    /** Receives each new frame; null means no moving selection. */
    public interface EventCallback {
        void onValueUpdated(@Nullable AdTracker value);
    }

    public final EventCallback callback;

    public EventReporter(EventCallback callback) {
        this.callback = callback;
    }

    /** Worm between the dot centres from and to: its front runs ahead in the first half, its back follows. */
    public void worm(int from, int to, int radius, float fraction) {
        callback.onValueUpdated(span(new ScaleState(), from, to, radius, fraction));
    }

    /** Worm that also thins to half its height half way. */
    public void thinWorm(int from, int to, int radius, float fraction) {
        WormState state = span(new WormState(), from, to, radius, fraction);
        // Full height 2 * radius at both ends and half of it half way. For radius 6 that gives 12,
        // 6 and 12 at fractions 0, 0.5 and 1.
        state.size = Math.round(2 * radius * (0.5f + 0.5f * Math.abs(2 * fraction - 1)));
        callback.onValueUpdated(state);
    }

    public void none() {
        callback.onValueUpdated(null);
    }

    private static <T extends ScaleState> T span(T state, int from, int to, int radius, float fraction) {
        // For example, from 6 to 46 with radius 6: at 0.25 the front is 26 and the back 6,
        // spanning 0 to 32. At 0.75 the front is 46 and the back 26, spanning 20 to 52.
        int front = from + Math.round(Math.min(1f, 2 * fraction) * (to - from));
        int back = from + Math.round(Math.max(0f, 2 * fraction - 1) * (to - from));
        // Min and max keep start before end when the move runs backwards.
        state.start = Math.min(front, back) - radius;
        state.end = Math.max(front, back) + radius;
        return state;
    }
}
