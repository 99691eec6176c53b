package app.speech.player;

import com.meltara.speech.voicereadsdk.component.media.IMediaListener;

import d.e.a.a.a3.r0;
import d.e.a.a.c3.l;
import d.e.a.a.f3.a0;
import d.e.a.a.f3.w;
import d.e.a.a.m1;
import d.e.a.a.m2;
import d.e.a.a.n1;
import d.e.a.a.q2.p;
import d.e.a.a.u1;
import d.e.a.a.w1;
import d.e.a.a.x1;
import d.e.a.a.y1;
import d.e.a.a.z1;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Maps player callbacks onto IMediaListener. It reports the end of playback at most once until the
 * flag is reset.
 */
public class PlayerListener implements x1.e_2 {

    /**
     * Guards notifyPlayEnd so the idle path and the error path together produce one onPlayEnd per
     * cycle.
     */
    public final AtomicBoolean playEnded = new AtomicBoolean(false);
    public int repeatCount = 0;

    public IMediaListener mediaListener;

    @Override
    public void p(int playbackState) {
        IMediaListener listener = this.mediaListener;
        if (listener != null) {
            switch (playbackState) {
                case 2:
                    listener.onPlayBuffering();
                    break;
                case 3:
                    // Entering state 3 rearms the end flag so a later idle or error can report
                    // again.
                    playEnded.set(false);
                    listener.onPlayReady();
                    break;
                case 4:
                    // State 4 calls the listener directly without touching playEnded, so it can
                    // fire even after an idle or error report.
                    listener.onPlayEnd(0);
                    break;
                case 1:
                    this.notifyPlayEnd(-1);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void J(boolean isLoading) {
        z1.g(this, isLoading);
    }

    @Override
    public void e(x1.f_2 oldPosition, x1.f_2 newPosition, int reason) {
        IMediaListener listener = this.mediaListener;
        // Reason 0 increments repeatCount and reports the value it had before the increment, so
        // the first report passes 0.
        if (reason == 0) {
            // Reads the field a second time instead of the local copy, so a listener cleared in
            // between is skipped here.
            if (this.mediaListener != null) {
                this.mediaListener.onPlayRepeat(repeatCount++);
            }
        }

        if (listener != null) {
            listener.onPositionDiscontinuity(oldPosition.f);
        }
    }

    @Override
    public void K(u1 error) {
        // The return value of j() is discarded; error.t becomes the source value passed to
        // onPlayEnd.
        error.j();
        this.notifyPlayEnd(error.t);
    }

    public final void notifyPlayEnd(int source) {
        // compareAndSet lets exactly one caller win. With no listener the flag is left untouched,
        // so a later listener can still be told.
        if (mediaListener != null && playEnded.compareAndSet(false, true)) {
            mediaListener.onPlayEnd(source);
        }
    }

    public void resetEndFlag() {
        playEnded.set(false);
    }

    public PlayerListener(IMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void clearMediaListener(IMediaListener mediaListener) {
        // The argument is ignored and any current listener is cleared. Resetting the flag lets a
        // future listener receive onPlayEnd.
        this.mediaListener = null;
        this.resetEndFlag();
    }

    // 以下方法转发至接口的默认实现
    @Override public void Q(p cues) { z1.a(this, cues); }
    @Override public void i(List cues) { y1.p(this, cues); }
    @Override public void E(r0 trackGroups, l trackSelections) { z1.v(this, trackGroups, trackSelections); }
    @Override public void N(x1 player, x1.d_2 events) { z1.f(this, player, events); }
    @Override public void Y(boolean playWhenReady, int playbackState) { z1.l(this, playWhenReady, playbackState); }
    @Override public void T(m1 mediaItem, int reason) { z1.i(this, mediaItem, reason); }
    @Override public void d(w1 playbackParameters) { z1.m(this, playbackParameters); }
    @Override public void H(u1 error) { z1.o(this, error); }
    @Override public void a(boolean isLoading) { z1.s(this, isLoading); }
    @Override public void z(List cues) { z1.c(this, cues); }
    @Override public void h0(boolean isPlaying) { z1.h(this, isPlaying); }
    @Override public void r(n1 repeatMode) { z1.j(this, repeatMode); }
    @Override public void x() { z1.q(this); }
    @Override public void n(m2 timeline, int reason) { z1.u(this, timeline, reason); }
    @Override public void u(d.e.a.a.x2.a_2 metadata) { z1.k(this, metadata); }
    @Override public void m(x1.b_2 state) { z1.b(this, state); }
    @Override public void onRepeatModeChanged(int repeatMode) { z1.r(this, repeatMode); }
    @Override public void G(int videoWidth, int videoHeight) { z1.t(this, videoWidth, videoHeight); }
    @Override public void v(int trackIndex, boolean hasVideo) { z1.e(this, trackIndex, hasVideo); }
    @Override public void onLoadingChanged(boolean isLoading) { y1.d(this, isLoading); }
    @Override public void f(int state) { z1.n(this, state); }
    @Override public void onPositionDiscontinuity(int reason) { y1.l(this, reason); }
    @Override public void onSeekProcessed() { y1.o(this); }
    @Override public void onPlayerStateChanged(boolean playWhenReady, int playbackState) { y1.k(this, playWhenReady, playbackState); }
    @Override public void R(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) { w.a(this, width, height, unappliedRotationDegrees, pixelWidthHeightRatio); }
    @Override public void c(a0 videoSize) { z1.w(this, videoSize); }
    @Override public void M(float volume) { z1.x(this, volume); }
    @Override public void f0(d.e.a.a.t2.b_2 metadata) { z1.d(this, metadata); }
}
