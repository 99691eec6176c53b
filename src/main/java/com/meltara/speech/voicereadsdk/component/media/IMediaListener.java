package com.meltara.speech.voicereadsdk.component.media;

/**
 * Playback events of a media player, as app.speech.player.PlayerListener reports them.
 */
public interface IMediaListener {

    void onPlayBuffering();

    void onPlayReady();

    void onPlayRepeat(int repeatCount);

    /**
     * The position before the jump is in milliseconds.
     */
    void onPositionDiscontinuity(long oldPositionMs);

    /**
     * Playback ended: 0 at the normal end, -1 when the player went idle, else the error code.
     */
    void onPlayEnd(int code);
}
