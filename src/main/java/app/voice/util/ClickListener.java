package app.voice.util;

import android.os.SystemClock;
import android.view.View;

/**
 * A click handler that takes one click and drops the taps that follow it within half a second.
 */
public abstract class ClickListener implements View.OnClickListener {
    private long lastClick;

    public abstract void onViewClick(View v);

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // Elapsed realtime ignores wall-clock changes. A tap less than 500 ms after the last
        // accepted one is dropped and does not restart the window.
        if (now - lastClick < 500) {
            return;
        }
        lastClick = now;
        onViewClick(v);
    }
}
