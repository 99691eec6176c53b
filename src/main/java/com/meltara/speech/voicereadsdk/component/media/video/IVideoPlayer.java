package com.meltara.speech.voicereadsdk.component.media.video;

/**
 * The SDK's video player (members as its callers use them).
 */
public interface IVideoPlayer {
    void release();
}
