package app.audio;

import android.content.Context;

import com.meltara.speech.voicereadsdk.component.media.IMediaListener;
import com.meltara.speech.voicereadsdk.component.media.audio.IAudioStrategy;

import app.speech.player.PlayerListener;

import d.e.a.a.a1;
import d.e.a.a.a3.i0;
import d.e.a.a.d3.t;
import d.e.a.a.d3.v;
import d.e.a.a.d3.w;
import d.e.a.a.k2;
import d.e.a.a.m1;
import d.e.a.a.q2.p;

/**
 * Audio playback strategy backed by one k2 player that lives until release.
 */
public class ExoAudioStrategy implements IAudioStrategy {

    public k2 player;
    public Context context;
    public PlayerListener listenerWrapper;
    public String currentUrl;
    public p trackParams;

    @Override
    public void init(Context context) {
        // A second init only detaches the old listener and rebinds the context; the existing
        // player and track params are kept.
        if (this.context != null) {
            if (listenerWrapper != null) {
                player.I0(listenerWrapper);
                listenerWrapper = null;
            }
            this.context = null;
            this.context = context;
            return;
        }
        this.context = context;
        trackParams = new p.b_2()
                .b(2)
                .c(1)
                .a();
        // The player is built once, on the first init, and reused by every later call.
        player = new k2.b_2(this.context).z();
        player.P0(trackParams, false);
        player.Q0(false);
    }

    @Override
    public void setMediaUrl(String url) {
        // The end flag is reset before the source changes so a new track can report its own end.
        if (listenerWrapper != null) {
            listenerWrapper.resetEndFlag();
        }

        i0 mediaSource = getMediaSource(url);
        // A null source means there is no context (released or not yet initialised); the listener
        // gets error code 1003 instead of playback.
        if (mediaSource == null) {
            if (listenerWrapper != null) {
                listenerWrapper.K(a1.p(new RuntimeException(), 1003));
            }
            return;
        }
        currentUrl = url;
        player.R0(mediaSource);
        player.D0();
    }

    @Override
    public void setMediaListener(IMediaListener mediaListener) {
        // One wrapper is registered with the player and reused; later calls only swap its target
        // listener and clear the ended flag.
        if (listenerWrapper == null) {
            if (mediaListener != null) {
                listenerWrapper = new PlayerListener(mediaListener);
                player.m0(listenerWrapper);
            }
        } else {
            listenerWrapper.mediaListener = mediaListener;
            listenerWrapper.playEnded.set(false);
        }
    }

    @Override
    public void clearMediaListener(IMediaListener mediaListener) {
        // Only the listener currently installed is cleared, so a stale caller cannot detach a
        // newer one.
        if (listenerWrapper != null && listenerWrapper.mediaListener == mediaListener) {
            listenerWrapper.clearMediaListener(null);
        }
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        player.S0(repeatMode);
    }

    @Override
    public void setDeviceMuted(boolean muted) {
        player.Y0(muted ? 0.0F : 1.0F);
    }

    @Override
    public void release(Context context) {
        // Only the context that last called init may release, so a superseded owner cannot stop
        // the current one.
        if (this.context != context) {
            return;
        }
        if (listenerWrapper != null) {
            player.I0(listenerWrapper);
            listenerWrapper = null;
        }
        player.E0();
        this.context = null;
    }

    @Override
    public void play() {
        player.A();
    }

    @Override
    public void play(String url) {
        if (player.y()) {
            player.D();
        }
        setMediaUrl(url);
        player.A();
    }

    @Override
    public boolean pause() {
        // Returns the state from before pausing so the caller knows whether anything was stopped.
        boolean playing = player.h();
        player.z();
        return playing;
    }

    @Override
    public boolean canPlay() {
        int state = player.getPlaybackState();
        // 1：空闲状态
        return state != 1;
    }

    @Override
    public void replay() {
        final k2 player = this.player;
        int state = player.f();
        // Does nothing when already playing or when the state is 1, matching the idle state tested
        // in canPlay.
        if (player.y() || state == 1) return;
        player.A();
    }

    @Override
    public boolean isPlaying() {
        return player.y();
    }

    @Override
    public void stop() {
        // The url is cleared even when nothing was playing, so getCurrentPlayUrl returns null
        // after any stop.
        currentUrl = null;
        if (player.y()) {
            player.D();
        }
    }

    @Override
    public String getCurrentPlayUrl() {
        return currentUrl;
    }

    @Override
    public long getDuration() {
        return player.w0();
    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    private i0 getMediaSource(String url) {
        if (context == null) {
            return null;
        }
        // A new bandwidth meter and data source are built per url, with 15000 ms timeouts.
        t bandwidthMeter = new t.b_2(context).a();
        v dataSourceFactory = new v(context, bandwidthMeter,
                new w.b_2().f("exoplayer-codelab").d(15000).e(15000).c(true));
        i0 mediaSource = new i0.b_2(dataSourceFactory)
                .a(new m1.c_2().f(url).a());
        return mediaSource;
    }
}
