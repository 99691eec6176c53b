package com.meltara.speech.voicereadsdk.component.media;

/**
 * What a player tells its page: buffering, ready, a repeat, a seek, and the end (0 played to the end, else the
 * error).
 */
public interface IMediaListener {
    void onPlayBuffering();

    void onPlayReady();

    void onPlayRepeat(int repeatCount);

    void onPositionDiscontinuity(long oldPositionMs);

    void onPlayEnd(int code);
}
