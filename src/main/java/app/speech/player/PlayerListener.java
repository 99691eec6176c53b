/*
 * Translates ExoPlayer events into IMediaListener callbacks and merges the end, idle and error
 * paths into a single onPlayEnd that carries a code. The playEnded flag is armed again when the
 * player reaches READY or when resetEndFlag or clearMediaListener is called, so each play cycle
 * reports its end once. State events are dropped while no listener is set.
 */
package app.speech.player;

import com.meltara.speech.voicereadsdk.component.media.IMediaListener;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

public class PlayerListener implements Player.Listener {

    /**
     * Guards notifyPlayEnd so the end, idle and error paths together produce one onPlayEnd per
     * cycle.
     */
    public final AtomicBoolean playEnded = new AtomicBoolean(false);
    /**
     * Sent with each automatic transition and then incremented, so the first repeat reports 0 and
     * the next reports 1.
     */
    public int repeatCount = 0;

    public IMediaListener mediaListener;

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        IMediaListener listener = this.mediaListener;
        if (listener != null) {
            switch (playbackState) {
                case Player.STATE_BUFFERING:
                    listener.onPlayBuffering();
                    break;
                case Player.STATE_READY:
                    // Reaching READY starts a new cycle, so a later end or error can be reported
                    // again.
                    playEnded.set(false);
                    listener.onPlayReady();
                    break;
                case Player.STATE_ENDED:
                    this.notifyPlayEnd(0);
                    break;
                case Player.STATE_IDLE:
                    // IDLE reports -1, a finished play reports 0 and a player error reports the
                    // code from errorCode; whichever arrives first in a cycle is the one reported.
                    this.notifyPlayEnd(-1);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        IMediaListener listener = this.mediaListener;
        if (reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION) {
            if (this.mediaListener != null) {
                this.mediaListener.onPlayRepeat(repeatCount++);
            }
        }

        if (listener != null) {
            listener.onPositionDiscontinuity(oldPosition.positionMs);
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        this.notifyPlayEnd(errorCode(error));
    }

    /**
     * ExoPlayer 2.14 carries no error code yet; this gives the codes of the later PlaybackException
     * that the listeners test: 2001 (connection failed), 2002 (connection timed out), else 1000.
     */
    public static int errorCode(ExoPlaybackException error) {
        // getSourceException is valid only for TYPE_SOURCE errors, hence the type check; the exact
        // class match leaves out subclasses such as InvalidResponseCodeException, which fall
        // through to 1000.
        IOException cause = error.type == ExoPlaybackException.TYPE_SOURCE ? error.getSourceException() : null;
        if (cause != null && cause.getClass() == HttpDataSource.HttpDataSourceException.class) {
            return cause.getCause() instanceof SocketTimeoutException ? 2002 : 2001;
        }
        return 1000;
    }

    public final void notifyPlayEnd(int code) {
        // The listener is checked first, so an end with no listener set does not use up the flag,
        // and compareAndSet lets only one caller through, even across threads.
        if (mediaListener != null && playEnded.compareAndSet(false, true)) {
            mediaListener.onPlayEnd(code);
        }
    }

    public void resetEndFlag() {
        playEnded.set(false);
    }

    public PlayerListener(IMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void clearMediaListener(IMediaListener mediaListener) {
        // Resetting the flag lets a listener set later receive the next end.
        this.mediaListener = null;
        this.resetEndFlag();
    }
}
