package app.speech.player;

import com.meltara.speech.voicereadsdk.component.media.IMediaListener;

/**
 * 播放器接口
 * <p>定义基本的播放、暂停、监听器管理等通用播放操作</p>
 */
public interface MediaPlayer {
    /**
     * 判断是否可播放
     */
    boolean canPlay();

    /**
     * 播放
     */
    void play();

    /**
     * 判断是否正在播放
     */
    boolean isPlaying();

    /**
     * 暂停
     */
    boolean pause();

    /**
     * 重新播放
     */
    void replay();

    /**
     * 设置媒体监听器
     */
    void setMediaListener(IMediaListener mediaListener);

    /**
     * 清除媒体监听器
     */
    void clearMediaListener(IMediaListener mediaListener);

    /**
     * 设置重复播放模式
     */
    void setRepeatMode(int repeatMode);

    /**
     * 获取当前播放进度
     */
    long getCurrentPosition();

    /**
     * 获取总时长
     */
    long getDuration();

    /**
     * 设置设备静音状态
     */
    void setDeviceMuted(boolean muted);
}
