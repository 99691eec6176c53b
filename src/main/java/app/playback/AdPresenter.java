package app.playback;

import androidx.annotation.NonNull;

import app.speech.voice.helper.PlaybackHelper;
import app.ui.model.AdvertContext;
import app.speech.voice.tracking.AdTracker;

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
     * Receives playback progress updates as an int.
     */
    public interface ProgressCallback {
        void onProgress(int progress);
    }
}
