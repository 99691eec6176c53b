/*
 * Builds one AdvertContext when the holder is created and passes that same instance to the
 * AdPresenter and the PlaybackController it creates, alongside a PlaybackPlaceholder.
 */
package app.speech.holder;

import androidx.annotation.NonNull;

import app.playback.AdPresenter;
import app.playback.PlaybackController;
import app.playback.PlaybackPlaceholder;
import app.ui.model.AdvertContext;

/**
 * 组件持有者
 * <p>
 * 负责创建并持有 AdvertContext、AdPresenter、PlaybackPlaceholder 和 PlaybackController 实例
 */
public class ComponentHolder {

    /**
     * 广告上下文实例
     */
    public AdvertContext store = new AdvertContext();
    public AdPresenter presenter = new AdPresenter(store);

    public PlaybackPlaceholder placeholder = new PlaybackPlaceholder();

    public PlaybackController playbackController = new PlaybackController(store);

    /**
     * 获取广告上下文实例
     *
     * @return 广告上下文实例
     */
    @NonNull
    public AdvertContext getStore() {
        // The public field can be set to null from outside, so the getter creates a fresh context
        // to keep its NonNull contract.
        if (store == null) {
            store = new AdvertContext();
        }
        return store;
    }

}
