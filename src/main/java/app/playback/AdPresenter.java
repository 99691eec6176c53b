package app.playback;

import android.graphics.Canvas;

import androidx.annotation.NonNull;

import app.speech.voice.helper.PlaybackHelper;
import app.ui.model.AdvertContext;
import app.ui.model.Orientation;
import app.reading.listener.AdTracker;

public class AdPresenter {

    public PlaybackHelper playbackHelper;
    public AdvertContext controller;
    public AdTracker adTracker;

    public ProgressCallback progressCallback;

    /**
     * The playback helper is built from the same advert context the presenter keeps.
     */
    public AdPresenter(@NonNull AdvertContext controller) {
        this.controller = controller;
        playbackHelper = new PlaybackHelper(controller);


    }

    /**
     * Draws every page's dot; the selected page and the page it moves from get the current frame (adTracker).
     */
    public void draw(@NonNull Canvas canvas) {
        boolean horizontal = controller.getOrientation() == Orientation.HORIZONTAL;
        for (int position = 0; position < controller.count; position++) {
            int along = controller.centerOf(position);
            int across = controller.radius;
            boolean selected = position == controller.selectedPosition;
            boolean moving = selected || position == controller.lastSelectedPosition;
            playbackHelper.draw(canvas, moving ? adTracker : null, selected,
                    horizontal ? along : across, horizontal ? across : along);
        }
    }

    /**
     * Receives playback progress updates as an int.
     */
    public interface ProgressCallback {
        void onProgress(int progress);
    }
}
