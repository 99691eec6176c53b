package com.meltara.speech.voicereadsdk.component.media.audio;

import android.content.Context;

import com.meltara.speech.voicereadsdk.component.media.IMediaListener;

/**
 * The SDK's one audio player.
 */
public interface IAudioStrategy {
    void init(Context context);

    void setMediaUrl(String url);

    void setMediaListener(IMediaListener mediaListener);

    void clearMediaListener(IMediaListener mediaListener);

    void setRepeatMode(int repeatMode);

    void setDeviceMuted(boolean muted);

    void release(Context context);

    void play();

    void play(String url);

    boolean pause();

    boolean canPlay();

    void replay();

    boolean isPlaying();

    void stop();

    String getCurrentPlayUrl();

    long getDuration();

    long getCurrentPosition();
}
