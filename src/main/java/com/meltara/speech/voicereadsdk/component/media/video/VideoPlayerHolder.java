package com.meltara.speech.voicereadsdk.component.media.video;

import android.content.Context;

import app.player.ExoVideoPlayer;

/**
 * Holds the one video player of the SDK; AdCloseHelper releases it when the ad closes.
 */
public class VideoPlayerHolder {

    public static volatile IVideoPlayer player;

    public static IVideoPlayer getInstance(Context context) {
        // Double-checked locking: the field is volatile and is set only after init, so no thread
        // sees a player that is not yet initialised.
        if (player == null) {
            synchronized (VideoPlayerHolder.class) {
                if (player == null) {
                    IVideoPlayer created = new ExoVideoPlayer();
                    // Only the application context is passed, so this long-lived player holds no
                    // activity.
                    created.init(context.getApplicationContext());
                    player = created;
                }
            }
        }
        return player;
    }
}
