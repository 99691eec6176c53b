package app.player;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.webkit.ValueCallback;

import com.meltara.speech.voicereadsdk.component.media.IMediaListener;
import com.meltara.speech.voicereadsdk.component.media.video.IVideoPlayer;
import com.meltara.speech.voicereadsdk.ui.widget.AspectRatioFrameLayout;

import app.speech.player.MediaEventListener;
import app.speech.player.MediaSourceProvider;

import d.e.a.a.a3.f0;
import d.e.a.a.a3.i0;
import d.e.a.a.a3.r0;
import d.e.a.a.a3.s;
import d.e.a.a.c3.l;
import d.e.a.a.f3.a0;
import d.e.a.a.f3.w;
import d.e.a.a.h1;
import d.e.a.a.k2;
import d.e.a.a.m1;
import d.e.a.a.m2;
import d.e.a.a.n1;
import d.e.a.a.q2.p;
import d.e.a.a.u1;
import d.e.a.a.w1;
import d.e.a.a.x1;
import d.e.a.a.y1;
import d.e.a.a.z0;
import d.e.a.a.z1;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Objects;

public class ExoVideoPlayer implements IVideoPlayer {

    public Context context;
    public k2 player;

    public MediaEventListener mediaListener;
    public x1.e_2 audioListener;

    public boolean prepared;

    public WeakReference<AspectRatioFrameLayout> ratioLayout = new WeakReference<>(null);

    /**
     * Builds the player with a renderer factory and, when possible, a media source factory with a
     * 5000 ms setting.
     */
    public final k2 createPlayer() {
        z0 load = new z0(context);
        // Invoked through a callback inside try so a missing or failing method leaves the default
        // queueing in place.
        ValueCallback<z0> callback = z0::forceDisableMediaCodecAsynchronousQueueing;
        try {
            callback.onReceiveValue(load);
        } catch (Throwable throwable) {
        }
        k2.b_2 builder = new k2.b_2(context, load);
        try {
            s mediaSourceFactory = new s(MediaSourceProvider.INSTANCE.createMediaSourceFactory(context)).b(5000L);
            // The setter is looked up by reflection, using f0's first interface as the parameter
            // type when it has one, so differing builder signatures still resolve.
            Class <?> clazz = builder.getClass();
            Class <?> parent = f0.class;
            Class <?>[] interfaces = f0.class.getInterfaces();
            if (interfaces.length > 0) {
                parent = interfaces[0];
            }
            clazz.getDeclaredMethod("setMediaSourceFactory", parent).invoke(builder, mediaSourceFactory);
        } catch (Exception ignored) {
        }

        return builder.z();
    }

    @Override
    public void addMediaUrl(String url) {
        // Clears the end flag first so a new item is not reported as already ended.
        if (mediaListener != null) {
            mediaListener.resetEndFlag();
        }
        player.n0(new i0.b_2(MediaSourceProvider.INSTANCE.createMediaSourceFactory(context)).a(m1.b(url)));
    }

    @Override
    public void clearMediaListener(IMediaListener listener) {
        // Only detaches the callback when the listener passed in is the one currently wrapped.
        if (mediaListener != null && mediaListener.mediaListener == listener) {
            mediaListener.clearMediaListener(null);
        }
    }

    @Override
    public boolean removeAudioListener(IMediaListener listener) {
        // Returns true only when the wrapped listener matched and was unregistered from the
        // player.
        if (mediaListener != null && mediaListener.mediaListener == listener) {
            player.I0(mediaListener);
            this.mediaListener = null;
            return true;
        }
        return false;
    }

    @Override
    public void setMediaListener(IMediaListener listener) {
        // Reuses the single registered event listener rather than registering a second one, and
        // resets its ended state.
        if (mediaListener != null) {
            mediaListener.mediaListener = listener;
            mediaListener.playEnded.set(false);
        } else {
            mediaListener = new MediaEventListener(listener);

            player.m0(mediaListener);
        }

    }

    @Override
    public void setMediaUrl(String url) {
        if (mediaListener != null) {
            mediaListener.resetEndFlag();
        }
        // Replaces the current items and prepares at once, unlike addMediaUrl which only appends.
        player.R0(new i0.b_2(MediaSourceProvider.INSTANCE.createMediaSourceFactory(context)).a(m1.b(url)));
        prepare();
    }

    @Override
    public void attachRatioFrameLayout(AspectRatioFrameLayout layout) {
        ratioLayout = new WeakReference<>(layout);
    }

    @Override
    public void attachSurface(SurfaceHolder holder) {
        player.W0(holder);
    }

    @Override
    public boolean canPlay() {
        // Playback state 1 means idle, which is the only state reported as unable to play.
        return player.getPlaybackState() != 1;
    }

    @Override
    public void clearMediaItems() {
        player.n();
    }

    @Override
    public void detachSurface(SurfaceHolder holder) {
        player.s0(holder);
    }

    @Override
    public float getAspectRatio() {
        h1 fmt = player.y0();
        // Guards the division; returns 0 when there is no format or the divisor field is not
        // positive.
        if (fmt != null && fmt.I > 0) {
            return fmt.J * 1f / fmt.I;
        }
        return 0;
    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public int getCurrentWindowIndex() {
        return player.getCurrentWindowIndex();
    }

    @Override
    public long getDuration() {
        return player.w0();
    }

    @Override
    public void init(Context context) {
        // Holds the application context so the player does not keep an activity alive.
        this.context = context.getApplicationContext();
        player = createPlayer();
        // Must run after createPlayer, since every call here needs a non-null player.
        player.V0(2);
        player.m0(audioListener = new PlayerListener(this));
    }

    @Override
    public boolean isMute() {
        return player.z0() == 0;
    }

    @Override
    public boolean isPlaying() {
        return player.y();
    }

    @Override
    public boolean isPrepare() {
        return prepared;
    }

    @Override
    public boolean pause() {
        // Returns whether it was playing before the pause request.
        boolean playing = player.h();
        player.z();
        return playing;
    }

    @Override
    public void play() {
        player.A();
    }

    @Override
    public void prepare() {
        player.D0();
        // Set here and cleared only by a playback error reported to PlayerListener.
        prepared = true;
    }

    @Override
    public void release() {
        if (mediaListener != null) {
            mediaListener.clearMediaListener(null);

            player.I0(mediaListener);

            mediaListener = null;
        }

        if (audioListener != null) {
            player.I0(audioListener);
            audioListener = null;
        }

        player.E0();
        player.W0(null);
        ratioLayout = null;
    }

    @Override
    public void replay() {
        // Starts playback only if it is not already playing.
        if (!player.h()) player.A();
    }

    @Override
    public void seekTo(long positionInMs) {
        player.B(positionInMs);
    }

    @Override
    public void seekToDefaultPosition(int windowIndex) {
        player.C(windowIndex);
    }

    @Override
    public void setDeviceMuted(boolean mute) {
        // Volume 0 mutes and 1 restores full volume; isMute checks for exactly 0.
        player.Y0(mute ? 0 : 1);
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        player.S0(repeatMode);
    }

    @Override
    public void setVideoTextureView(TextureView textureView) {
        player.X0(textureView);
    }

    @Override
    public void stop() {
        player.D();
    }

    /**
     * Forwards most events to default handlers; only errors and video size changes act on the
     * owner.
     */
    public static class PlayerListener implements x1.e_2 {

        /**
         * Weak reference so this listener does not keep the owning player reachable.
         */
        public WeakReference<ExoVideoPlayer> owner;

        @Override
        public void E(r0 trackGroups, l trackSelections) {
            z1.v(this, trackGroups, trackSelections);
        }

        @Override
        public void G(int playbackState, int state) {
            z1.t(this, playbackState, state);
        }

        @Override
        public void H(u1 error) {
            z1.o(this, error);
        }

        @Override
        public void J(boolean isLoading) {
            z1.g(this, isLoading);
        }

        @Override
        public void K(u1 error) {
            // 播放出错时清除prepared标识
            ExoVideoPlayer player = owner.get();
            // The owner may already be collected, so the flag is cleared only when it is still
            // present.
            if (player != null)
                setPrepared(player, false);

            Objects.toString(error);
        }

        @Override
        public void M(float volume) {
            z1.x(this, volume);
        }

        @Override
        public void N(x1 player, x1.d_2 events) {
            z1.f(this, player, events);
        }

        @Override
        public void Q(p metadata) {
            z1.a(this, metadata);
        }

        @Override
        public void R(int width, int height, int unappliedRotation, float pixelWidthHeightRatio) {
            w.a(this, width, height, unappliedRotation, pixelWidthHeightRatio);
        }

        @Override
        public void T(m1 mediaItem, int reason) {
            z1.i(this, mediaItem, reason);
        }

        @Override
        public void Y(boolean playWhenReady, int playbackState) {
            z1.l(this, playWhenReady, playbackState);
        }

        @Override
        public void a(boolean shuffleModeEnabled) {
            z1.s(this, shuffleModeEnabled);
        }

        @Override
        public void c(a0 videoSize) {
            int videoWidth = videoSize.c;
            int videoHeight = videoSize.d_4;
            // Ratio is width over height scaled by the pixel ratio, e.g. 1920x1080 at 1.0 gives
            // about 1.78; 0 when either side is 0.
            float ratio = videoHeight == 0 || videoWidth == 0 ? 0 : videoSize.f * videoWidth / videoHeight;

            ExoVideoPlayer player = owner.get();
            AspectRatioFrameLayout layout = player != null ? player.ratioLayout.get() : null;
            if (layout != null) {
                layout.setAspectRatio(ratio);
            }
        }

        @Override
        public void d(w1 playbackParameters) {
            z1.m(this, playbackParameters);
        }

        @Override
        public void e(x1.f_2 oldPosition, x1.f_2 newPosition, int reason) {
            z1.p(this, oldPosition, newPosition, reason);
        }

        @Override
        public void f(int repeatMode) {
            z1.n(this, repeatMode);
        }

        @Override
        public void f0(d.e.a.a.t2.b_2 cues) {
            z1.d(this, cues);
        }

        @Override
        public void h0(boolean shuffleModeEnabled) {
            z1.h(this, shuffleModeEnabled);
        }

        @Override
        public void r(n1 trackSelectionParameters) {
            z1.j(this, trackSelectionParameters);
        }

        @Override
        public void u(d.e.a.a.x2.a_2 metadata) {
            z1.k(this, metadata);
        }

        @Override
        public void v(int windowIndex, boolean isDynamic) {
            z1.e(this, windowIndex, isDynamic);
        }

        @Override
        public void x() {
            z1.q(this);
        }

        @Override
        public void z(List cues) {
            z1.c(this, cues);
        }

        @Override
        public void m(x1.b_2 flags) {
            z1.b(this, flags);
        }

        @Override
        public void n(m2 timeline, int reason) {
            z1.u(this, timeline, reason);
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
            y1.d(this, isLoading);
        }

        @Override
        public void p(int reason) {

        }

        @Override
        public void onSeekProcessed() {
            y1.o(this);
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            y1.k(this, playWhenReady, playbackState);
        }

        @Override
        public void i(List cues) {
            y1.p(this, cues);
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
            z1.r(this, repeatMode);
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            y1.l(this, reason);
        }


        public PlayerListener(ExoVideoPlayer player) {
            this.owner = new WeakReference<>(player);
        }

    }

    public static boolean setPrepared(ExoVideoPlayer target, boolean b) {
        return target.prepared = b;
    }

}
