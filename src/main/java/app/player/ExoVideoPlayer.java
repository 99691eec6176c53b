/*
 * Adapts an ExoPlayer instance to the IVideoPlayer interface, and init must run before any other
 * call because it builds the player every other method uses. Two listeners are attached to the
 * player. The nested PlayerListener is added in init; it clears the prepared flag on errors and
 * pushes video size changes to the weakly held aspect-ratio layout. A separate media listener is
 * created on the first setMediaListener call, and later calls reuse it by swapping the callback
 * inside it. setMediaUrl replaces the playlist and prepares it, while addMediaUrl only appends,
 * and release detaches both listeners before releasing the player.
 */
package app.player;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.TextureView;

import com.meltara.speech.voicereadsdk.component.media.IMediaListener;
import com.meltara.speech.voicereadsdk.component.media.video.IVideoPlayer;
import com.meltara.speech.voicereadsdk.ui.widget.AspectRatioFrameLayout;

import app.speech.player.MediaSourceProvider;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.video.VideoSize;

import java.lang.ref.WeakReference;

public class ExoVideoPlayer implements IVideoPlayer {

    public Context context;
    public SimpleExoPlayer player;

    /**
     * Created lazily by setMediaListener and reused afterwards, so at most one wrapper is
     * registered with the player; it becomes null after removeAudioListener or release.
     */
    public app.speech.player.PlayerListener mediaListener;
    public Player.Listener videoListener;

    /**
     * Set to true by prepare() and back to false by the nested listener when a playback error
     * occurs; stop() leaves it unchanged.
     */
    public boolean prepared;

    /**
     * Held weakly so this player does not keep the layout alive; onVideoSizeChanged reads it on
     * each size change, and release sets the field itself to null.
     */
    public WeakReference<AspectRatioFrameLayout> ratioLayout = new WeakReference<>(null);

    /**
     * Builds the player with a renderer factory and a media source factory over the cached data
     * source, with a 5000 ms live target offset.
     */
    public final SimpleExoPlayer createPlayer() {
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(context);
        // Keeps the synchronous MediaCodec buffer queueing.
        renderersFactory.experimentalSetAsynchronousBufferQueueingEnabled(false);
        SimpleExoPlayer.Builder builder = new SimpleExoPlayer.Builder(context, renderersFactory);
        // The default factory wraps the data source factory from MediaSourceProvider, while the
        // URL methods build their own progressive sources over a fresh factory from the same
        // provider.
        builder.setMediaSourceFactory(new DefaultMediaSourceFactory(
                MediaSourceProvider.INSTANCE.createDataSourceFactory(context)).setLiveTargetOffsetMs(5000L));
        return builder.build();
    }

    @Override
    public void addMediaUrl(String url) {
        // The end flag is reset before the new source is queued, so the listener starts fresh for
        // the added media.
        if (mediaListener != null) {
            mediaListener.resetEndFlag();
        }
        // Appends to the playlist without calling prepare, unlike setMediaUrl.
        player.addMediaSource(new ProgressiveMediaSource.Factory(MediaSourceProvider.INSTANCE.createDataSourceFactory(context)).createMediaSource(MediaItem.fromUri(url)));
    }

    @Override
    public void clearMediaListener(IMediaListener listener) {
        // Acts only when the given listener is the one currently wrapped; the wrapper stays
        // registered with the player, with its callback cleared.
        if (mediaListener != null && mediaListener.mediaListener == listener) {
            mediaListener.clearMediaListener(null);
        }
    }

    @Override
    public boolean removeAudioListener(IMediaListener listener) {
        // Unregisters and drops the wrapper only if it wraps this exact listener, and returns
        // whether that happened.
        if (mediaListener != null && mediaListener.mediaListener == listener) {
            player.removeListener(mediaListener);
            this.mediaListener = null;
            return true;
        }
        return false;
    }

    @Override
    public void setMediaListener(IMediaListener listener) {
        // Reuses the registered wrapper by swapping its callback and clearing playEnded, which
        // avoids adding a second wrapper to the player.
        if (mediaListener != null) {
            mediaListener.mediaListener = listener;
            mediaListener.playEnded.set(false);
        } else {
            mediaListener = new app.speech.player.PlayerListener(listener);

            player.addListener(mediaListener);
        }

    }

    @Override
    public void setMediaUrl(String url) {
        if (mediaListener != null) {
            mediaListener.resetEndFlag();
        }
        // Replaces the whole playlist with this single URL and then prepares it, which also sets
        // prepared to true.
        player.setMediaSource(new ProgressiveMediaSource.Factory(MediaSourceProvider.INSTANCE.createDataSourceFactory(context)).createMediaSource(MediaItem.fromUri(url)));
        prepare();
    }

    @Override
    public void attachRatioFrameLayout(AspectRatioFrameLayout layout) {
        ratioLayout = new WeakReference<>(layout);
    }

    @Override
    public void attachSurface(SurfaceHolder holder) {
        player.setVideoSurfaceHolder(holder);
    }

    @Override
    public boolean canPlay() {
        // True in every state except IDLE, i.e. once prepare has been called and until stop or an
        // error returns the player to idle.
        return player.getPlaybackState() != Player.STATE_IDLE;
    }

    @Override
    public void clearMediaItems() {
        player.clearMediaItems();
    }

    @Override
    public void detachSurface(SurfaceHolder holder) {
        player.clearVideoSurfaceHolder(holder);
    }

    @Override
    public float getAspectRatio() {
        // Uses only width over height, for example 1920x1080 gives about 1.778; unlike
        // onVideoSizeChanged, it does not apply the pixel aspect ratio.
        Format fmt = player.getVideoFormat();
        // Guards the division; returns 0 when there is no format or the height is not positive.
        if (fmt != null && fmt.height > 0) {
            return fmt.width * 1f / fmt.height;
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
        return player.getDuration();
    }

    @Override
    public void init(Context context) {
        // Keeps the application context, so neither the player nor the data source factories hold
        // on to the caller's context.
        this.context = context.getApplicationContext();
        player = createPlayer();
        player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        // The listener is kept in videoListener so that release can remove the same instance.
        player.addListener(videoListener = new PlayerListener(this));
    }

    @Override
    public boolean isMute() {
        // Counts as muted only at exactly volume 0, which is the value setDeviceMuted(true) sets.
        return player.getVolume() == 0;
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public boolean isPrepare() {
        return prepared;
    }

    @Override
    public boolean pause() {
        // Reads playWhenReady before pausing, so the caller learns whether playback was requested
        // at the moment of the pause.
        boolean playing = player.getPlayWhenReady();
        player.pause();
        return playing;
    }

    @Override
    public void play() {
        player.play();
    }

    @Override
    public void prepare() {
        player.prepare();
        prepared = true;
    }

    @Override
    public void release() {
        // The media listener's callback is cleared and the listener unregistered, then the
        // internal listener is removed, and only after that is the player released.
        if (mediaListener != null) {
            mediaListener.clearMediaListener(null);

            player.removeListener(mediaListener);

            mediaListener = null;
        }

        if (videoListener != null) {
            player.removeListener(videoListener);
            videoListener = null;
        }

        player.release();
        player.setVideoSurfaceHolder(null);
        ratioLayout = null;
    }

    @Override
    public void replay() {
        // Resumes only when play is not already requested; it does not seek, so playback continues
        // from the current position.
        if (!player.getPlayWhenReady()) player.play();
    }

    @Override
    public void seekTo(long positionInMs) {
        player.seekTo(positionInMs);
    }

    @Override
    public void seekToDefaultPosition(int windowIndex) {
        player.seekToDefaultPosition(windowIndex);
    }

    @Override
    public void setDeviceMuted(boolean mute) {
        // Toggles between silence and full volume, 0 or 1, and keeps no record of any earlier
        // volume level.
        player.setVolume(mute ? 0 : 1);
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        player.setRepeatMode(repeatMode);
    }

    @Override
    public void setVideoTextureView(TextureView textureView) {
        player.setVideoTextureView(textureView);
    }

    @Override
    public void stop() {
        player.stop();
    }

    /**
     * Only errors and video size changes act on the owner.
     */
    public static class PlayerListener implements Player.Listener {

        /**
         * Weak, so a listener still registered with the player does not keep the owning player
         * object alive.
         */
        public WeakReference<ExoVideoPlayer> owner;

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            // 播放出错时清除prepared标识
            ExoVideoPlayer player = owner.get();
            // After an error, isPrepare returns false until prepare is called again.
            if (player != null)
                setPrepared(player, false);
        }

        @Override
        public void onVideoSizeChanged(VideoSize videoSize) {
            int videoWidth = videoSize.width;
            int videoHeight = videoSize.height;
            // Applies the pixel aspect ratio; for example, 1280x720 with a pixel ratio of 1 gives
            // about 1.778, and a zero width or height gives 0 rather than a division by zero.
            float ratio = videoHeight == 0 || videoWidth == 0 ? 0 : videoSize.pixelWidthHeightRatio * videoWidth / videoHeight;

            ExoVideoPlayer player = owner.get();
            // Does nothing if either the owner or its layout has been collected or cleared.
            AspectRatioFrameLayout layout = player != null ? player.ratioLayout.get() : null;
            if (layout != null) {
                layout.setAspectRatio(ratio);
            }
        }

        public PlayerListener(ExoVideoPlayer player) {
            this.owner = new WeakReference<>(player);
        }

    }

    /**
     * Static setter used by the nested listener; it returns the value just assigned.
     */
    public static boolean setPrepared(ExoVideoPlayer target, boolean prepared) {
        return target.prepared = prepared;
    }

}
