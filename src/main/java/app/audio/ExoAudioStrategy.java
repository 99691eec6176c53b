/*
 * Wraps one ExoPlayer behind IAudioStrategy. init builds the player with media audio attributes,
 * setMediaUrl turns a URL into a progressive HTTP source and prepares it, and the play, pause and
 * stop calls forward to the player. A single PlayerListener wrapper stays registered on the player
 * while its inner IMediaListener is swapped as callers change. The stored context governs both
 * lifetime and loading: release only proceeds for the same context object, and while it is null no
 * media source can be built. init must run first, since most other calls use player directly.
 */
package app.audio;

import android.content.Context;

import com.meltara.speech.voicereadsdk.component.media.IMediaListener;
import com.meltara.speech.voicereadsdk.component.media.audio.IAudioStrategy;

import app.speech.player.PlayerListener;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;

/**
 * Audio playback strategy backed by one ExoPlayer that lives until release.
 */
public class ExoAudioStrategy implements IAudioStrategy {

    public SimpleExoPlayer player;
    public Context context;
    /**
     * The one wrapper registered on the player; null until the first non-null listener arrives,
     * and null again after release or a second init.
     */
    public PlayerListener listenerWrapper;
    /**
     * URL of the last source that was built successfully; cleared by stop, but not by release.
     */
    public String currentUrl;
    public AudioAttributes audioAttributes;

    @Override
    public void init(Context context) {
        // A second init only detaches the old listener and rebinds the context; the existing
        // player and audio attributes are kept.
        if (this.context != null) {
            if (listenerWrapper != null) {
                player.removeListener(listenerWrapper);
                listenerWrapper = null;
            }
            this.context = context;
            return;
        }
        this.context = context;
        audioAttributes = new AudioAttributes.Builder()
                .setContentType(C.CONTENT_TYPE_MUSIC)
                .setUsage(C.USAGE_MEDIA)
                .build();
        player = new SimpleExoPlayer.Builder(this.context).build();
        // The false flag tells ExoPlayer not to manage audio focus itself.
        player.setAudioAttributes(audioAttributes, false);
        // Playback keeps going when audio output becomes noisy, for example when headphones are
        // unplugged.
        player.setHandleAudioBecomingNoisy(false);
    }

    @Override
    public void setMediaUrl(String url) {
        if (listenerWrapper != null) {
            // Runs before the null check, so even a failed load starts from a reset end flag.
            listenerWrapper.resetEndFlag();
        }

        ProgressiveMediaSource mediaSource = getMediaSource(url);
        // A null source means there is no context, i.e. before init or after release; the listener
        // then gets code 1003 and nothing is prepared.
        if (mediaSource == null) {
            if (listenerWrapper != null) {
                listenerWrapper.notifyPlayEnd(1003);
            }
            return;
        }
        // Set only on success, so a failed URL leaves the previous value in place.
        currentUrl = url;
        player.setMediaSource(mediaSource);
        player.prepare();
    }

    @Override
    public void setMediaListener(IMediaListener mediaListener) {
        // The first non-null listener creates and registers the wrapper, and a null one at that
        // point is ignored. Later calls reuse the registered wrapper, replacing its target (null
        // included) and clearing its playEnded flag.
        if (listenerWrapper == null) {
            if (mediaListener != null) {
                listenerWrapper = new PlayerListener(mediaListener);
                player.addListener(listenerWrapper);
            }
        } else {
            listenerWrapper.mediaListener = mediaListener;
            listenerWrapper.playEnded.set(false);
        }
    }

    @Override
    public void clearMediaListener(IMediaListener mediaListener) {
        // Reference comparison: only the listener currently held is cleared, so a caller holding
        // an older listener cannot detach a newer one.
        if (listenerWrapper != null && listenerWrapper.mediaListener == mediaListener) {
            listenerWrapper.clearMediaListener(null);
        }
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        player.setRepeatMode(repeatMode);
    }

    @Override
    public void setDeviceMuted(boolean muted) {
        // Mutes through the player's volume, not the device's: 0 when muted, otherwise full volume
        // 1.
        player.setVolume(muted ? 0.0F : 1.0F);
    }

    @Override
    public void release(Context context) {
        // Identity check: only the same Context object that was given to init can release. Through
        // AudioStrategyFactory that is the application context.
        if (this.context != context) {
            return;
        }
        if (listenerWrapper != null) {
            player.removeListener(listenerWrapper);
            listenerWrapper = null;
        }
        player.release();
        // Nulling the context lets a later init build a new player, and makes getMediaSource
        // return null until then.
        this.context = null;
    }

    @Override
    public void play() {
        player.play();
    }

    @Override
    public void play(String url) {
        if (player.isPlaying()) {
            player.stop();
        }
        // play(url) loads and starts in one call; if no source can be built, setMediaUrl has
        // already reported code 1003.
        setMediaUrl(url);
        player.play();
    }

    @Override
    public boolean pause() {
        // Returns whether playback had been requested before pausing, so the caller knows whether
        // anything was actually paused.
        boolean playing = player.getPlayWhenReady();
        player.pause();
        return playing;
    }

    @Override
    public boolean canPlay() {
        int state = player.getPlaybackState();
        // 1：空闲状态
        return state != Player.STATE_IDLE;
    }

    @Override
    public void replay() {
        int state = player.getPlaybackState();
        // Idle means no prepared source, so only a loaded but paused player is resumed.
        if (player.isPlaying() || state == Player.STATE_IDLE) return;
        player.play();
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public void stop() {
        // The URL is cleared even when nothing is playing; the player itself is stopped only if it
        // is playing.
        currentUrl = null;
        if (player.isPlaying()) {
            player.stop();
        }
    }

    @Override
    public String getCurrentPlayUrl() {
        return currentUrl;
    }

    @Override
    public long getDuration() {
        return player.getDuration();
    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    private ProgressiveMediaSource getMediaSource(String url) {
        // Without a context, for example after release, no data source can be built.
        if (context == null) {
            return null;
        }
        // A new bandwidth meter and data source factory are built on every call. HTTP loads use
        // 15000 ms connect and read timeouts and follow redirects between http and https.
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(context).build();
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, bandwidthMeter,
                new DefaultHttpDataSource.Factory().setUserAgent("exoplayer-codelab").setConnectTimeoutMs(15000).setReadTimeoutMs(15000).setAllowCrossProtocolRedirects(true));
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(new MediaItem.Builder().setUri(url).build());
        return mediaSource;
    }
}
