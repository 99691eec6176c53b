/*
 * Lazily builds one shared ExoAudioStrategy, initialized with the application context, and returns
 * that same instance on every getStrategy call. Double-checked locking on the volatile field keeps
 * concurrent first calls from creating a second instance.
 */
package app.audio;

import android.content.Context;

import com.meltara.speech.voicereadsdk.component.media.audio.IAudioStrategy;
import com.meltara.speech.voicereadsdk.component.media.video.VideoPlayerHolder;

/**
 * 音频播放策略工厂
 */
public class AudioStrategyFactory {

    public static volatile IAudioStrategy strategy;
    public static volatile IAudioStrategy defaultStrategy;

    public static IAudioStrategy getStrategy(Context context) {
        if (strategy == null) {
            synchronized (VideoPlayerHolder.class) {
                if (strategy == null) {
                    IAudioStrategy created = new ExoAudioStrategy();
                    created.init(context.getApplicationContext());
                    // The field is assigned only after init returns, so other threads never see a
                    // strategy whose init has not run.
                    strategy = created;
                }
            }
        }
        return strategy;
    }

}
