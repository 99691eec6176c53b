/*
 * Tears down ad state in one call: closeAd releases the shared video player and audio strategy,
 * clears cached reward data, restarts AutoSize when that library is on the classpath, and resets
 * two preference entries. It then finishes every activity pushed onto activityStack and finally
 * notifies the ad listener. A single shared instance is reached through InstanceHolder.
 */
package app.voice.util;

import android.app.Activity;
import android.content.SharedPreferences;

import com.meltara.speech.voicereadsdk.component.media.video.VideoPlayerHolder;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;

import app.voice.ad.AdLoader;
import app.reading.network.Analytics;
import app.audio.AudioStrategyFactory;
import app.landing.RewardCache;

import java.lang.reflect.Method;
import java.util.Stack;

/**
 *
 * 关闭Ad插件时的业务逻辑统一存放
 * 
 */
public class AdCloseHelper {

    /**
     * Callers push activities here so closeAd can finish them all; closeAd empties it at the end
     * of each call.
     */
    public Stack<Activity> activityStack = new Stack<>();

    public void closeAd() {
        // 公共资源释放
        if (VideoPlayerHolder.player != null) {
            VideoPlayerHolder.player.release();
            // Nulling the static field makes a second closeAd skip the release.
            VideoPlayerHolder.player = null;
        }

        if (AudioStrategyFactory.strategy != null) {
            AudioStrategyFactory.strategy.release(AdLoader.InstanceHolder.INSTANCE.getAppContext());
            AudioStrategyFactory.strategy = null;
        }

        // 重置缓存的奖励信息
        RewardCache.rewardCache.clear();
        SharedPreferences rewardPreferences = RewardCache.prefs;
        if (rewardPreferences != null) {
            rewardPreferences.edit().putString("key_reward_cache", "").apply();
        }

        // 存在AutoSize时重启其适配
        try {
            // Throws when the library is absent; the empty catch absorbs that, so closing goes on.
            Class.forName("me.jessyan.autosize.AutoSize");
            Class<?> configClazz = Class.forName("me.jessyan.autosize.AutoSizeConfig");
            Object autoSizeConfig = configClazz.getMethod("getInstance").invoke(null);
            Method restart = configClazz.getMethod("restart");
            restart.invoke(autoSizeConfig);
        } catch (Exception ignored) {
        }

        Analytics.reportEvent("ad_close_monitor");

        AppPrefs.getPreferences().edit().remove("duplicates_exclude_question").apply();

        AppPrefs.getPreferences().edit().putBoolean("key_is_upload_ad_show_success", false).apply();

        // 依次 finish 所有记录的 activity
        for (Activity activity : activityStack) {
            activity.finish();
        }

        activityStack.clear();

        // Read last, so the listener hears of the close only after all recorded activities were
        // asked to finish.
        VoiceAdListener adListener = AdLoader.InstanceHolder.INSTANCE.adListener;
        if (adListener != null) {
            adListener.onAdClose();
        }
    }

    public static class InstanceHolder {
        /**
         * Built the first time InstanceHolder is touched, and class initialisation makes that
         * happen once.
         */
        public static final AdCloseHelper instance = new AdCloseHelper();
    }
}
