/*
 * Declares the shared video player on top of MediaPlayer: a media queue built from URLs, a display
 * target given as a surface holder, texture view or aspect-ratio layout, and control by preparing,
 * seeking, stopping and releasing.
 */
package com.meltara.speech.voicereadsdk.component.media.video;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.TextureView;

import com.meltara.speech.voicereadsdk.component.media.IMediaListener;
import com.meltara.speech.voicereadsdk.ui.widget.AspectRatioFrameLayout;

import app.speech.player.MediaPlayer;

/**
 * The shared video player (see VideoPlayerHolder).
 */
public interface IVideoPlayer extends MediaPlayer {

    /**
     * VideoPlayerHolder calls this once, with the application context, before it publishes the
     * player.
     */
    void init(Context context);

    void setMediaUrl(String url);

    void addMediaUrl(String url);

    boolean removeAudioListener(IMediaListener listener);

    void attachRatioFrameLayout(AspectRatioFrameLayout layout);

    void attachSurface(SurfaceHolder holder);

    void detachSurface(SurfaceHolder holder);

    void setVideoTextureView(TextureView textureView);

    void clearMediaItems();

    float getAspectRatio();

    int getCurrentWindowIndex();

    boolean isMute();

    boolean isPrepare();

    void prepare();

    void release();

    void seekTo(long positionInMs);

    void seekToDefaultPosition(int windowIndex);

    void stop();
}
