/*
 * Keeps one AnyThink rewarded video ad for the app, loads it, shows it to the current caller and
 * keeps the next ad preloaded. showRewardVideo stores the caller's listener, activity and scene.
 * It then either creates and loads the ad through initRewardVideo, marks a pending show, or shows
 * a ready ad at once. SDK callbacks are forwarded to that listener. Play start loads the next ad.
 * A reward goes to ConfigStore and is reported through reportAdLooked, whose response
 * LookedCallback logs. Two flags carry the state between calls: rewardRequestBack says the last
 * load has answered, and showWhenLoaded says a show is waiting for the load.
 */
package app.nativead;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.network.gdt.GDTDownloadFirmInfo;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoExListener;
import com.google.gson.Gson;
import com.rsl.jsdr.R;
import com.xq.qyad.ADApplication;
import com.xq.qyad.bean.task.CAdLookedBean;

import app.core.ads.util.AnalyticsHost.AnalyticsTracker;
import app.main.core.helper.util.ConfigStore;
import app.main.core.helper.util.AppLog;
import base.module.app.util.helper.ToastUtil;
import app.core.ads.network.AdApi;
import app.core.ads.network.BaseObserver;
import app.core.ads.network.JsonRequestBodies;
import app.core.ads.network.ServiceManager;
import app.ui.dialog.download.DownloadConfirmDialog;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 激励视频广告管理类
 */
public class RewardVideoManager {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    public static volatile RewardVideoManager instance;

    public ATRewardVideoAd rewardVideoAd;
    /**
     * False from each load() until the loaded or failed callback; showRewardVideo uses it to tell
     * a load in flight from one that has finished.
     */
    public boolean rewardRequestBack;//广告请求是否已返回
    /**
     * Set when a show is asked before the ad is ready, so onRewardedVideoAdLoaded shows it then;
     * cleared at play start and by removeRewardCallBack.
     */
    public boolean showWhenLoaded;//广告加载后是否展示
    public RewardListener listener;//激励回调接口
    /**
     * Taken from the latest showRewardVideo call and sent with the watched report when the reward
     * arrives.
     */
    public int scene;
    /**
     * Held only for a deferred show in onRewardedVideoAdLoaded; removeRewardCallBack clears it.
     */
    public Activity activity;

    public static RewardVideoManager getInstance() {
        if (instance == null) {
            synchronized (RewardVideoManager.class) {
                if (instance == null) {
                    instance = new RewardVideoManager();
                }
            }
        }
        return instance;
    }

    /**
     * Serializes the value to JSON with Gson and wraps it as the request body the ad API expects.
     */
    public RequestBody toRequestBody(Object value) {
        return JsonRequestBodies.create(new Gson().toJson(value));
    }

    /**
     * 初始化激励视频
     *
     * @param showAfterLoad 准备好后是否展示
     */
    public void initRewardVideo(boolean showAfterLoad, Activity activity) {
        AppLog.e("RewardVideoAdManager", "initRewardVideo");
        // Set on every call, even when the ad object already exists, so a later call with false
        // cancels a pending show.
        this.showWhenLoaded = showAfterLoad;
        // The ad object and its listener are built once; the activity argument only matters for
        // this first construction, and later calls just reload.
        if (rewardVideoAd == null) {
            rewardVideoAd = new ATRewardVideoAd(activity, "REWARD_PLACEMENT_ID");
            String uid = ConfigStore.getInstance().getUserId();
            Map<String, Object> user_params = new HashMap<>();
            user_params.put("user_id", uid);
            user_params.put("ad_click_confirm_status", true);
            rewardVideoAd.setLocalExtra(user_params);
            rewardVideoAd.setAdListener(new ATRewardVideoExListener() {
                @Override
                public void onDeeplinkCallback(ATAdInfo adInfo, boolean isSuccess) {
                    AppLog.e("RewardVideoAdManager", "onDeeplinkCallback:" + adInfo.toString() + "--status:" + isSuccess);
                }

                @Override
                public void onDownloadConfirm(Context context, ATAdInfo adInfo, ATNetworkConfirmInfo networkConfirmInfo) {
                    // Only GDT download confirmations get the dialog; other networks get no action
                    // here. If the dialog cannot be shown, the download is confirmed directly so
                    // it is not left waiting.
                    if (networkConfirmInfo instanceof GDTDownloadFirmInfo) {
                        try {
                            new DownloadConfirmDialog(context, ((GDTDownloadFirmInfo) networkConfirmInfo).appInfoUrl, ((GDTDownloadFirmInfo) networkConfirmInfo).confirmCallBack).show();
                            Log.i("RewardVideoAdManager", "nonDownloadConfirm open confirm dialog");
                        } catch (Throwable e) {
                            if (((GDTDownloadFirmInfo) networkConfirmInfo).confirmCallBack != null) {
                                ((GDTDownloadFirmInfo) networkConfirmInfo).confirmCallBack.onConfirm();
                            }
                        }
                    }
                }

                @Override
                public void onAgainReward(ATAdInfo adInfo) {
                    AppLog.e("RewardVideoAdManager", "onAgainReward:\n" + adInfo.toString());
                }

                @Override
                public void onReward(ATAdInfo entity) {
                    AppLog.d("RewardVideoAdManager", "onReward:\n" + entity.toString());
                    // ConfigStore is told of the reward before the listener is called and before
                    // the report is sent.
                    ConfigStore.getInstance().onVideoRewarded();
                    if (listener != null) {
                        listener.onReward(entity);
                    }
                    reportAdLooked(entity);
                }

                @Override
                public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                    AppLog.e("RewardVideoAdManager", "onRewardedVideoAdPlayStart:\n" + entity.toString());
                    if (listener != null) {
                        listener.onRewardedVideoAdPlayStart(entity);
                    }
                    // Both flags are cleared and the next ad is loaded at once, so it is ready for
                    // the next showRewardVideo. Clearing showWhenLoaded stops that preloaded ad
                    // from showing itself as soon as it loads.
                    showWhenLoaded = false;
                    rewardRequestBack = false;
                    AppLog.e("RewardVideoAdManager", "onRewardedVideoAdPlayStart isRewardRequestBack = false");
                    rewardVideoAd.load();
                    showRewardToastIfReady();
                }

                @Override
                public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                    AppLog.e("RewardVideoAdManager", "onRewardedVideoAdPlayEnd:\n" + entity.toString());
                }

                @Override
                public void onRewardedVideoAdPlayFailed(AdError error, ATAdInfo entity) {
                    AppLog.e("RewardVideoAdManager", "onRewardedVideoAdPlayFailed error: " + error.getFullErrorInfo());
                    if (listener != null) {
                        // The value 9 is passed as firmId for both play failures and load
                        // failures.
                        listener.onRewardFailed(9, error.getCode(), error.getDesc());
                    }
                }

                @Override
                public void onRewardedVideoAdClosed(ATAdInfo entity) {
                    AppLog.e("RewardVideoAdManager", "onRewardedVideoAdClosed:\n" + entity.toString());
                    if (listener != null) {
                        listener.onRewardedVideoAdClosed(entity);
                    }

                }

                @Override
                public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                    AppLog.e("RewardVideoAdManager", "onRewardedVideoAdPlayClicked:\n" + entity.toString());
                    if (listener != null) {
                        listener.onRewardedVideoAdPlayClicked(entity);
                    }
                }

                @Override
                public void onRewardedVideoAdLoaded() {
                    AppLog.e("RewardVideoAdManager", "onRewardedVideoAdLoaded");
                    //广告加载成功
                    rewardRequestBack = true;
                    AppLog.e("RewardVideoAdManager", "onRewardedVideoAdLoaded isRewardRequestBack = true");
                    // The deferred show runs only while an activity is still held; after
                    // removeRewardCallBack the loaded ad stays ready for a later call.
                    if (showWhenLoaded) {
                        if (RewardVideoManager.this.activity != null) {
                            rewardVideoAd.show(RewardVideoManager.this.activity);
                        }
                    }
                }

                @Override
                public void onRewardedVideoAdFailed(AdError adError) {
                    AppLog.e("RewardVideoAdManager", "onRewardedVideoAdFailed error:" + adError.getFullErrorInfo());
                    //广告加载失败
                    // The request is back, so the next showRewardVideo finds no ready ad and loads again.
                    rewardRequestBack = true;
                    // The listener hears the failure first, then ConfigStore records it.
                    if (listener != null) {
                        listener.onRewardFailed(9, adError.getCode(), adError.getDesc());
                    }
                    ConfigStore.getInstance().onVideoLoadFailed();
                }

                @Override
                public void onRewardedVideoAdAgainPlayStart(ATAdInfo atAdInfo) {
                    AppLog.e("RewardVideoAdManager", "onRewardedVideoAdAgainPlayStart:\n" + atAdInfo.toString());
                }

                @Override
                public void onRewardedVideoAdAgainPlayEnd(ATAdInfo atAdInfo) {
                    AppLog.e("RewardVideoAdManager", "onRewardedVideoAdAgainPlayEnd:\n" + atAdInfo.toString());
                }

                @Override
                public void onRewardedVideoAdAgainPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                    AppLog.e("RewardVideoAdManager", "onRewardedVideoAdAgainPlayFailed error: " + adError.getFullErrorInfo());
                }

                @Override
                public void onRewardedVideoAdAgainPlayClicked(ATAdInfo atAdInfo) {
                    AppLog.e("RewardVideoAdManager", "onRewardedVideoAdAgainPlayClicked:\n" + atAdInfo.toString());
                }

            });
        }
        // Reset before every load so that a showRewardVideo call made during loading waits instead
        // of reloading.
        rewardRequestBack = false;
        AppLog.e("RewardVideoAdManager", "initRewardVideo isRewardRequestBack = false");
        rewardVideoAd.load();
    }

    /**
     * Detaches the current caller but keeps the ad object and any load in progress. A reward that
     * arrives later still updates ConfigStore and is reported.
     */
    public void removeRewardCallBack() {
        AppLog.e("RewardVideoAdManager", "removeRewardCallBack");
        listener = null;
        activity = null;
        showWhenLoaded = false;
    }

    /**
     * Closes the ads on leaving the app from its exit panel: the caller is detached and the app's
     * activities finish.
     */
    public void close() {
        // The caller is detached before the app exits.
        removeRewardCallBack();
        ADApplication.exitApp();
    }

    /**
     * 上报广告观看
     */
    public final void reportAdLooked(ATAdInfo entity) {
        // The report carries the constant 5, the current scene, the mapped network id, the eCPM as
        // a string and the network placement id; LookedCallback only logs the answer.
        int networkFirmId = entity.getNetworkFirmId();
        String networkPlacementId = entity.getNetworkPlacementId();
        AdApi adApi = ServiceManager.getInstance().create(AdApi.class);
        ServiceManager.getInstance().request(adApi.sendVideoLooked(toRequestBody(new CAdLookedBean(5, scene, convertFirmId(networkFirmId), String.valueOf(entity.getEcpm()), networkPlacementId))), new LookedCallback(this));
    }

    public final int convertFirmId(int networkFirmId) {
        // Maps the SDK network id to the backend's code: for example, 50 becomes 3 and 66 becomes
        // 11, and any id not listed, such as 99, becomes 10.
        if (networkFirmId == 8) {
            networkFirmId = 4;
        } else if (networkFirmId == 15 || networkFirmId == 50) {
            networkFirmId = 3;
        } else if (networkFirmId == 22) {
            networkFirmId = 9;
        } else if (networkFirmId == 28) {
            networkFirmId = 6;
        } else if (networkFirmId == 66) {
            networkFirmId = 11;
        } else {
            networkFirmId = 10;
        }
        return networkFirmId;
    }

    /**
     * A non-static inner class, so each instance needs an enclosing manager; every override only
     * delegates to BaseObserver.
     */
    public class ObserverAdapter<T> extends BaseObserver<T> {

        @Override
        public void onSubscribe(Disposable d) {
            super.onSubscribe(d);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }

        @Override
        public void onComplete() {
            super.onComplete();
        }

        @Override
        public void onNext(T t) {
            super.onNext(t);
        }
    }

    /**
     * 是否显示视频广告toast
     */
    public final void showRewardToastIfReady() {
        // The toast shows only when both config flags equal 1.
        boolean isTipsForVideo = ConfigStore.getInstance().getTipsConfig().getIs_video_tips() == 1;
        boolean isTipsForUse = ConfigStore.getInstance().getPromotionConfig().getIs_tuiguang() == 1;
        if (isTipsForVideo && isTipsForUse) {
            ToastUtil.setView(R.layout.view_reward_toast);
            ToastUtil.show();
        }
    }

    /**
     * 激励广告播放
     */
    public void showRewardVideo(final Activity activity, RewardListener listener, int scene) {
        // Four cases: with no ad object, create and load with show-on-load; while a load is in
        // flight, mark a pending show; when the load finished without a ready ad (it failed or was
        // already shown), reload with show-on-load; when an ad is ready, show it now.
        AppLog.e("RewardVideoAdManager", "showRewardVideo");

        // The tracking event is sent before any check, so it is counted even when no ad can be
        // shown.
        AnalyticsTracker
                .getInstance()
                .track("RewardVideoAdManager", "RewardAd", "SHOW", scene, "场景-" + scene);

        // These replace the previous caller's values, so callbacks from an ad still playing go to
        // the new listener.
        this.listener = listener;
        this.scene = scene;
        this.activity = activity;
        if (rewardVideoAd == null) {
            AppLog.e("RewardVideoAdManager", "showRewardVideo1");
            initRewardVideo(true, activity);
        } else {
            AppLog.e("RewardVideoAdManager", "showRewardVideo isRewardRequestBack = " + rewardRequestBack);
            if (!rewardRequestBack) {
                AppLog.e("RewardVideoAdManager", "showRewardVideo4");
                showWhenLoaded = true;
            } else if (!rewardVideoAd.isAdReady()) {
                AppLog.e("RewardVideoAdManager", "showRewardVideo2");
                initRewardVideo(true, activity);
            } else {
                AppLog.e("RewardVideoAdManager", "showRewardVideo3");
                showWhenLoaded = true;
                rewardVideoAd.show(activity);
            }
        }
    }

    /**
     * Receives the SDK events forwarded by the manager; in this class onRewardFailed always gets 9
     * as firmId.
     */
    public interface RewardListener {

        void onRewardFailed(int firmId, String errCode, String errMsg);

        void onReward(ATAdInfo entity);

        void onRewardedVideoAdPlayStart(ATAdInfo entity);

        void onRewardedVideoAdPlayClicked(ATAdInfo entity);

        void onRewardedVideoAdClosed(ATAdInfo entity);

    }

}
