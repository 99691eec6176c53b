/*
 * Implements each IMediaListener callback as a no-op, so it can be used wherever a listener is
 * required but no playback events need handling.
 */
package app.speech.player;

import com.meltara.speech.voicereadsdk.component.media.IMediaListener;

/**
 * 空媒体监听器，提供默认实现
 * <p>不执行任何操作</p>
 */
public class EmptyMediaListener implements IMediaListener {
    @Override
    public void onPlayBuffering() {
        // 不执行任何操作
    }

    @Override
    public void onPlayReady() {
        // 不执行任何操作
    }

    @Override
    public void onPlayRepeat(int repeatCount) {
        // 不执行任何操作
    }

    @Override
    public void onPositionDiscontinuity(long oldPositionMs) {
        // 不执行任何操作
    }

    @Override
    public void onPlayEnd(int code) {
        // 不执行任何操作
    }
}
