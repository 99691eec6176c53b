/*
 * Declares the shared audio player's contract on top of MediaPlayer: setup and release with a
 * Context, loading or playing a URL, stopping, and reporting the current URL.
 */
package com.meltara.speech.voicereadsdk.component.media.audio;

import android.content.Context;

import app.speech.player.MediaPlayer;

/**
 * The shared audio player (see app.audio.AudioStrategyFactory).
 */
public interface IAudioStrategy extends MediaPlayer {

    void init(Context context);

    void setMediaUrl(String url);

    void release(Context context);

    void play(String url);

    void stop();

    String getCurrentPlayUrl();
}
