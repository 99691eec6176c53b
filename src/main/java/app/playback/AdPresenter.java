/*
 * Draws one indicator per page of the AdvertContext through a PlaybackHelper built from the same
 * config. Only the selected page and the last selected page receive adTracker for their frame.
 * Every other page gets null.
 */
package app.playback;

import android.graphics.Canvas;

import androidx.annotation.NonNull;

import app.speech.voice.helper.PlaybackHelper;
import app.ui.model.AdvertContext;
import app.ui.model.Orientation;
import app.reading.listener.AdTracker;

public class AdPresenter {

    public PlaybackHelper playbackHelper;
    public AdvertContext config;
    public AdTracker adTracker;

    public ProgressCallback progressCallback;

    public AdPresenter(@NonNull AdvertContext config) {
        this.config = config;
        playbackHelper = new PlaybackHelper(config);


    }

    /**
     * Draws every page's dot; the selected page and the page it moves from get the current frame (adTracker).
     */
    public void draw(@NonNull Canvas canvas) {
        boolean horizontal = config.getOrientation() == Orientation.HORIZONTAL;
        for (int position = 0; position < config.count; position++) {
            // along is the page's center on the main axis and across is the fixed radius. With
            // center 50 and radius 8, a horizontal layout draws at (50, 8) and a vertical one at
            // (8, 50).
            int along = config.centerOf(position);
            int across = config.radius;
            boolean selected = position == config.selectedPosition;
            boolean moving = selected || position == config.lastSelectedPosition;
            playbackHelper.draw(canvas, moving ? adTracker : null, selected,
                    horizontal ? along : across, horizontal ? across : along);
        }
    }

    public interface ProgressCallback {
        void onProgress(int progress);
    }
}
