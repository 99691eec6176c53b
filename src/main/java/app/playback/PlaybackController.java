/*
 * Holds the AdvertContext given at construction and defines no methods.
 */
package app.playback;

import androidx.annotation.NonNull;

import app.ui.model.AdvertContext;

public class PlaybackController {

    public AdvertContext config;

    public PlaybackController(@NonNull AdvertContext config) {
        this.config = config;
    }


}
