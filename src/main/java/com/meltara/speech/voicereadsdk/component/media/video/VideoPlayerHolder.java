package com.meltara.speech.voicereadsdk.component.media.video;

/**
 * The shared video player, released when the ad closes.
 */
public class VideoPlayerHolder {
    public static IVideoPlayer player;
}
