/*
 * Loads and shows voice reward ads through one shared instance. init stores the application
 * context and config, and loadAd refuses to run without them. loadAd holds isLoading while a load
 * runs and waits for the device OAID when it is not cached. fetchAdDetails stores each result in
 * pendingResult under LOCK. showAd consumes a result: it claims isRequesting, works out the
 * rewards from the listener or the server config, saves the login data and sends an ad check. The
 * check and landing callbacks then lead to showLandingPage and release isRequesting.
 */
package app.voice.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.ReportDependData;
import com.meltara.speech.voicereadsdk.bean.VoiceConfig;
import com.meltara.speech.voicereadsdk.bean.req.AdDetailParams;
import com.meltara.speech.voicereadsdk.bean.req.UploadReward;
import com.meltara.speech.voicereadsdk.bean.resp.LoginResult;
import com.meltara.speech.voicereadsdk.bean.resp.RewardConfig;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertTypeData;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;
import com.meltara.speech.voicereadsdk.constant.VoiceConstant;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;
import com.meltara.speech.voicereadsdk.ui.activity.enter.SpeechVoiceEnterSloganActivity;

import app.reading.http.ApiCallback;
import app.reading.http.ApiResult;
import app.reading.http.HttpCallback;
import app.landing.CrashReportHandler;
import app.landing.LandingActivityRouter;
import app.landing.RewardCache;
import app.voice.sdk.load.AdInitTask;
import app.voice.sdk.load.AdLoadHelper;
import app.voice.sdk.load.AdRequestTracker;
import app.voice.sdk.load.AdTimeoutTask;
import voice.sdk.core.report.LogReporter;
import app.reading.network.Analytics;
import app.reading.network.RequestManager;
import app.voice.util.AdCloseHelper;
import app.voice.util.AppPrefs;
import app.voice.sdk.util.DeviceUtils;
import app.voice.util.InstallUtils;
import app.voice.util.LogUtils;
import app.voice.util.PermissionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 语音广告加载器
 */
public class AdLoader {

    /**
     * Guards pendingResult between fetchAdDetails, which stores a new result and reports it, and
     * showAd, which clears only the result it consumed.
     */
    public static final Object LOCK = new Object();

    /**
     * Set by init. loadAd refuses with 50003 while this or config is null.
     */
    public Context appContext;
    public VoiceConfig config;
    public AdSlot adSlot;
    /**
     * Listener of the last showAd call that got past its checks and reward calculation.
     */
    public VoiceAdListener adListener;
    public boolean isReady = false;
    /**
     * True from a successful loadAd entry until the details request (with its retries) succeeds or
     * fails; a second loadAd in that window is rejected with 50006.
     */
    public AtomicBoolean isLoading = new AtomicBoolean(false);
    public AdRequestTracker tracker = new AdRequestTracker();
    /**
     * Runs the actual load. Its handler also schedules the OAID timeout task in loadAd.
     */
    public AdLoadHelper loader = new AdLoadHelper();
    /**
     * The last result stored by fetchAdDetails and not yet consumed by showAd. notifyLoadError
     * gets it so that failure reports can use its token.
     */
    public AdLoadResult pendingResult;

    /**
     * Entry point for loading. The callback gets 50003 before init, or 50006 while another load
     * holds isLoading. Otherwise the callback is wrapped in a LoginResultCallback and given to the
     * load helper, either at once or through the OAID tasks.
     */
    public void loadAd(Context context, AdSlot adSlot, AdLoadCallback callback) {
        if (appContext == null || config == null) {
            callback.onAdLoadError(50003, "请先初始化语音红包SDK");
            return;
        }
        if (!isLoading.compareAndSet(false, true)) {
            callback.onAdLoadError(50006, "正在加载中...");
            return;
        }
        // The slot and resource id are stored and the excluded questions cleared only once this
        // call owns the loading flag, so a rejected call leaves the running load's state alone.
        this.adSlot = adSlot;
        String resourceId = adSlot.getResourceId();
        AppPrefs.getPrefs().edit().putString("key_app_resource_id", resourceId).apply();
        AppPrefs.getPrefs().edit().remove("duplicates_exclude_question").apply();
        LoginResultCallback loadCallback = new LoginResultCallback(this, adSlot, context, callback);
        if (DeviceUtils.cachedOaid == null) {
            // oaid 尚未就绪时，等待回调或 1 秒超时后再加载
            AtomicBoolean finished = new AtomicBoolean(false);
            // The timeout task and the OAID-ready task receive the same finished flag and
            // callback. The timeout is posted 1000 ms after getOaid is asked.
            AdTimeoutTask timeoutTask = new AdTimeoutTask(loader, finished, context, adSlot, loadCallback);
            DeviceUtils.getOaid(context, new AdInitTask(loader, timeoutTask, finished, context, adSlot, loadCallback));
            loader.handler.postDelayed(timeoutTask, 1000L);
        } else {
            // With the OAID already cached, loading starts at once.
            loader.load(context, adSlot, loadCallback);
        }
    }

    /**
     * Shows the ad in preResult. It first reports the call: with the loaded result's data, with
     * the saved token, or, when there is neither, as a method error that carries device
     * identifiers. Each failed check below sends an error code to the listener: 50005 when an
     * activity is alive or a show is already running, AD_OVERDUE when preResult is null, and
     * REWARD_INFO_ERROR when multiple rewards are enabled with no valid config and no usable
     * listener rewards.
     */
    public void showAd(Context ctx, VoiceAdListener listener, AdLoadResult preResult) {
        AdLoadResult loadedResult = pendingResult;
        if (loadedResult != null) {
            ReportDependData dependData = ReportDependData.createWithAdvertDetails(loadedResult.advertDistributeDetails);
            dependData.setToken(loadedResult.loginResult.getToken());
            dependData.setTrackId(loadedResult.loginResult.getTrackId());
            // isLoadAd is 0 when a loaded result is waiting and 1 when only a saved token exists.
            Analytics.reportWithData(dependData, "media_call_show_voice_ad", Collections.singletonMap("isLoadAd", 0));
        } else if (!TextUtils.isEmpty(AppPrefs.getToken())) {
            ReportDependData dependData = Analytics.getInstance().dependData;
            if (dependData == null) dependData = new ReportDependData();
            dependData.setToken(AppPrefs.getToken());
            Analytics.reportWithData(dependData, "media_call_show_voice_ad", Collections.singletonMap("isLoadAd", 1));
        } else {
            // 未登录时上报设备信息
            Context appCtx = getAppContext();
            boolean hasPhoneState = PermissionUtils.hasPermission("android.permission.READ_PHONE_STATE");
            HashMap<String, Object> deviceInfo = new HashMap<>();
            String deviceIdentity = "";
            // The device id is read only when READ_PHONE_STATE is granted. Any failure leaves it
            // empty.
            if (hasPhoneState) {
                try {
                    deviceIdentity = DeviceUtils.getDeviceId(appCtx);
                } catch (Throwable ignore) {
                }
            }
            deviceInfo.put("deviceIdentity", deviceIdentity);
            deviceInfo.put("oaid", DeviceUtils.getOaid(appCtx, null));
            deviceInfo.put("uuid", DeviceUtils.getUuid(appCtx));
            String androidId = Settings.System.getString(appCtx.getContentResolver(), "android_id");
            deviceInfo.put("androidUuid", androidId == null ? "" : androidId);
            HashMap<String, Object> reportParams = new HashMap<>(deviceInfo);
            reportParams.put("methodName", "showVoiceAd");
            RequestManager requestManager = RequestManager.InstanceHolder.instance;
            requestManager.api.callMethodError(requestManager.buildParams(reportParams)).enqueue(new HttpCallback<>());
        }

        // 仅当没有存活的 Activity 时才继续展示
        boolean noAliveActivity = true;
        AdCloseHelper activityHelper = AdCloseHelper.InstanceHolder.instance;
        if (!activityHelper.activityStack.isEmpty()) {
            Iterator<Activity> iterator = activityHelper.activityStack.iterator();
            while (iterator.hasNext()) {
                Activity activity = iterator.next();
                if (!activity.isDestroyed() && !activity.isFinishing()) {
                    noAliveActivity = false;
                    break;
                }
            }
        }
        // When an activity is alive, the || stops before compareAndSet, so the flag is not
        // touched. When compareAndSet fails, another show already holds it. Neither case may clear
        // the flag here.
        if (!noAliveActivity || !isRequesting.compareAndSet(false, true)) {
            notifyLoadError(listener, pendingResult, 50005);
            return;
        }
        if (preResult == null) {
            // From here on this call owns isRequesting, so each early return below clears it
            // before reporting.
            isRequesting.set(false);
            notifyLoadError(listener, pendingResult, VoiceConstant.AD_OVERDUE);
            return;
        }
        AdvertDistributeDetails details = preResult.advertDistributeDetails;
        RewardConfig rewardConfig = details.getRewardConfig();
        boolean hasConfig = rewardConfig != null && rewardConfig.isValid();
        if (preResult.adSlot.isEnableMultipleReward() && !hasConfig) {
            boolean hasReward = false;
            if (listener != null) {
                // 无奖励配置时，至少需要获取到一个有效的激励信息
                AdReward firstReward = listener.getRewardInfo(100.0F, new AdReward(100.0F), 1, true);
                AdReward secondReward = listener.getRewardInfo(200.0F, new AdReward(200.0F), 2, false);
                if (firstReward != null && secondReward != null && (RewardCache.isValidReward(firstReward) || RewardCache.isValidReward(secondReward))) {
                    hasReward = true;
                }
            }
            if (!hasReward) {
                isRequesting.set(false);
                notifyLoadError(listener, pendingResult, VoiceConstant.REWARD_INFO_ERROR);
                return;
            }
        }
        LoginResult loginResult = preResult.loginResult;
        // 缓存用户数据
        SharedPreferences prefs = AppPrefs.getPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        // The static token and track id are set before the commit, so they hold the new values
        // even if the commit fails. A failed commit is only reported as error 9.
        AppPrefs.token = loginResult.getToken();
        AppPrefs.trackId = loginResult.getTrackId();

        editor.putString("speech_token", loginResult.getToken());
        editor.putBoolean("speech_is_new_user", loginResult.isNewUser());
        editor.putString("speech_track_id", loginResult.getTrackId());
        editor.putString("channel_app_name", loginResult.getResourceName());
        editor.putString("channel_app_logo", loginResult.getResourceLogo());

        editor.putString("key_user_id", loginResult.getUserId());

        boolean saveSuccess = editor.commit();

        if (!saveSuccess) {
            LogReporter.reportError(9, "userInfo save local failure", "");
        }

        // 缓存预展示的数据
        ArrayList<RewardCache.RewardEntry> rewardList = new ArrayList<>();

        // 计算待奖励集合
        float advertIcpmOne = 0F;
        float advertIcpmTwo = 0F;
        String tagId = "";
        String logId = "";
        boolean isMultipleRewardScene = false;
        // Any exception in the reward calculation is swallowed. The list keeps whatever entries
        // were added before it, and the show still goes on.
        try {
            AdvertTypeData advertTypeData = details.getAdvertTypeData();
            advertIcpmOne = advertTypeData.getIcpmOne();
            advertIcpmTwo = advertTypeData.getIcpmTwo();
            tagId = advertTypeData.getTagId();
            logId = details.getLogId();
            isMultipleRewardScene = LandingActivityRouter.isMultipleAdvertType(details.getAdvertType());

            List<UploadReward> lstRewardMsg = new ArrayList<>();

            if (advertIcpmOne > 0) {
                // The first price asks for reward type 1. It asks for type 2 instead when the
                // advert type is a multiple one and the type data does not use icpmTwo.
                int checkRewardType = 1;
                if (LandingActivityRouter.isMultipleAdvertType(details.getAdvertType()) && !RewardCache.usesIcpmTwo(details.getAdvertTypeData())) {
                    checkRewardType = 2;
                }
                AdReward adReward = null;
                if (listener != null) {
                    adReward = listener.getRewardInfo(advertIcpmOne, new AdReward(advertIcpmOne), checkRewardType, isMultipleRewardScene);
                }

                // A missing or invalid listener reward falls back to the server config for the
                // same price, or to a zero reward when there is no config.
                if (!RewardCache.isValidReward(adReward)) {
                    adReward = rewardConfig != null ? rewardConfig.getReward(advertIcpmOne) : new AdReward(0f, "");
                }

                // Each price above zero adds one entry, so the list holds zero, one or two
                // entries, and a zero price adds nothing.
                rewardList.add(new RewardCache.RewardEntry(advertIcpmOne, adReward));

                float rewardCount = adReward.rewardCount;
                String rewardName = adReward.getRewardName();
                // Joins the count and name as text; for example, count 5.0 and name coins give
                // "5.0coins".
                String rewardNum = adReward.rewardCount + adReward.getRewardName();

                lstRewardMsg.add(new UploadReward(advertIcpmOne, rewardCount, rewardName, rewardNum));
            }

            if (advertIcpmTwo > 0) {
                AdReward adReward = null;
                if (listener != null) {
                    adReward = listener.getRewardInfo(advertIcpmTwo, new AdReward(advertIcpmTwo), 2, isMultipleRewardScene);
                }

                if (!RewardCache.isValidReward(adReward)) {
                    adReward = rewardConfig != null ? rewardConfig.getReward(advertIcpmTwo) : new AdReward(0f, "");
                }

                rewardList.add(new RewardCache.RewardEntry(advertIcpmTwo, adReward));

                float rewardCount = adReward.rewardCount;
                String rewardName = adReward.getRewardName();
                String rewardNum = adReward.rewardCount + adReward.getRewardName();

                lstRewardMsg.add(new UploadReward(advertIcpmTwo, rewardCount, rewardName, rewardNum));
            }

            // The computed rewards are reported once as JSON along with the log and tag ids. This
            // is skipped if anything above threw.
            LogReporter.reportAdRequest(logId, tagId, 0, new Gson().toJson(lstRewardMsg));
        } catch (Throwable e) {
        }

        // 构造出用于展示的奖励集合
        details.setRewardList(rewardList);

        // callback
        adListener = listener;
        // 清理掉广告请求数据
        synchronized (LOCK) {
            if (pendingResult == preResult) pendingResult = null; // 保证了不会删除新的
        }
        String checkLogId = details.getLogId();
        String checkTagId = details.getAdvertTypeData().getTagId();
        AdCheckCallback adCheckCallback = new AdCheckCallback(this, ctx, listener, details);
        LogUtils.log("adCheck:" + checkLogId);
        RequestManager requestManager = RequestManager.InstanceHolder.instance;
        HashMap<String, Object> checkParams = new HashMap<>();
        // Empty log or tag ids are left out of the check request instead of being sent as empty
        // values.
        if (!TextUtils.isEmpty(checkLogId)) {
            checkParams.put("logId", checkLogId);
        }
        if (!TextUtils.isEmpty(checkTagId)) {
            checkParams.put("tagId", checkTagId);
        }
        requestManager.api.advertCheck(requestManager.buildParams(checkParams)).enqueue(adCheckCallback);
    }

    /**
     * Requests ad details with the login token, or with the saved token when loginResult is null.
     * An empty traceId is sent as "0". When the returned ad has checkHasInstall 1 and its package
     * is installed, the request repeats with that ad's logId as traceId, until an uninstalled ad
     * or a failure arrives.
     */
    public void fetchAdDetails(final AdSlot adSlot, final LoginResult loginResult, String traceId, final AdLoadCallback callback) {
        String token;
        if (loginResult != null) {
            token = loginResult.getToken();
        } else {
            token = AppPrefs.getToken();
        }
        ApiCallback<AdvertDistributeDetails> detailsCallback = new ApiCallback<AdvertDistributeDetails>() {
            @Override
            public void onSuccess(AdvertDistributeDetails details) {
                if (details.getAdvertTypeData().getCheckHasInstall() == 1 && InstallUtils.isInstalled(appContext, details.getPackageName())) {
                    // 发现已经安装，继续请求广告
                    fetchAdDetails(adSlot, loginResult, details.getLogId(), callback);
                } else {
                    // The loading flag is kept through a retry, so loadAd is refused until a result
                    // is stored.
                    isLoading.set(false);
                    synchronized (LOCK) {
                        // Storing and reporting happen inside LOCK, so showAd cannot clear the new
                        // result between the two steps.
                        pendingResult = new AdLoadResult(adSlot, loginResult, details);
                        if (callback != null) callback.onAdLoadSuccess(pendingResult);
                    }
                }
            }

            @Override
            public void onFailure(ApiResult result) {
                // A failure also ends the load, so the next loadAd is accepted.
                isLoading.set(false);
                if (callback != null) callback.onAdLoadError(result.code, result.message);
            }
        };
        AdDetailParams params = new AdDetailParams(adSlot.getUserId(), adSlot.getResourceId(), adSlot.getReward(), adSlot.getRewardAmount(), adSlot.getExtra(),
                TextUtils.isEmpty(traceId) ? "0" : traceId, adSlot.isEnableMultipleReward() ? 1 : 0);
        // With a debug config, the server is asked for the configured advert type.
        if (config.isDebug()) params.advertType = config.getDebugAdvertType();
        RequestManager requestManager = RequestManager.InstanceHolder.instance;
        requestManager.api.getAdvertDistribute("Bearer " + token, requestManager.buildParams(params)).enqueue(detailsCallback);
    }

    /**
     * Set by showAd once its activity check passes, so only one show runs at a time. It is cleared
     * by showAd's later early exits and by the check and landing callbacks.
     */
    public final AtomicBoolean isRequesting = new AtomicBoolean(false);

    /**
     * Reports a load or show failure with the token of res when res has a login result, otherwise
     * with the saved token. It then passes the code to the listener, if there is one.
     */
    public final void notifyLoadError(VoiceAdListener listener, AdLoadResult res, int code) {
        String token;
        if (res != null && res.loginResult != null) {
            token = res.loginResult.getToken();
        } else {
            token = AppPrefs.getToken();
        }
        LogReporter.reportLoadFailed(token, String.valueOf(code));
        if (listener != null) {
            listener.onAdError(code);
        }
    }


    /**
     * The SDK's start, called by the host: its context and config, and the SDK's crash report.
     */
    public void init(Context context, VoiceConfig config) {
        this.appContext = context.getApplicationContext();
        this.config = config;
        // The crash handler is installed only when the current default is not one already, so
        // repeated init calls keep the existing handler.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashReportHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashReportHandler());
        }
    }

    public static class InstanceHolder {
        /**
         * The holder class creates the single shared instance lazily, on first access.
         */
        public static final AdLoader INSTANCE = new AdLoader();
    }

    /**
     * Falls back to a default-built slot, so callers such as showLandingPage get a non-null slot
     * even before any load.
     */
    public AdSlot getAdSlot() {
        if (adSlot == null) {
            adSlot = new AdSlot.Builder().build();
        }
        return adSlot;
    }

    /**
     * Before init, the application is looked up by reflection on ActivityThread. If that fails,
     * null is returned.
     */
    public Context getAppContext() {
        if (appContext == null) {
            try {
                Class<?> clazz = Class.forName("android.app.ActivityThread");
                Object ct = clazz.getMethod("currentActivityThread").invoke(clazz);
                return (Context) ct.getClass().getMethod("getApplication").invoke(ct);
            } catch (Throwable ignore) {
            }
        }
        return appContext;
    }

    /**
     * Opens the landing activity with the page details. It then sends one view report chosen by
     * advert type and task type, an ad_show_view event, and, for types 7 and 9, the slot's
     * nickname.
     */
    public static void showLandingPage(AdLoader loader, Context ctx, LandingPageDetails pageDetails) {
        AdvertDistributeDetails advertDetails = pageDetails.getAdvertDetails();

        // 设置上报的公用字段
        Analytics.getInstance().dependData = ReportDependData.createWithAdvertDetails(advertDetails);
        Intent intent = new Intent(ctx, SpeechVoiceEnterSloganActivity.class);
        intent.putExtra("extra_landing_page_details", pageDetails);
        // startActivity runs before any report. If it throws an AndroidRuntimeException,
        // LandingPageCallback turns that into error 50004 and none of the reports below are sent.
        ctx.startActivity(intent);

        String advertType = advertDetails.getAdvertType();
        boolean isMultipleAdvert = TextUtils.equals("3", advertType) || TextUtils.equals("8", advertType);

        // A multiple ad (type 3 or 8) with task type 2 sends the retained-view report. Otherwise a
        // type 3 ad with isExperience 1 sends the experience report, and everything else sends the
        // normal detail-show report; for example, type 8 with task type 1 gets the normal report.
        RequestManager requestManager = RequestManager.InstanceHolder.instance;
        HashMap<String, Object> reportParams = new HashMap<>();
        reportParams.put("logId", advertDetails.getLogId());
        reportParams.put("tagId", advertDetails.getAdvertTypeData().getTagId());
        // 调用一个上报
        if (isMultipleAdvert && advertDetails.getAdvertTypeData().getTaskType() == 2) {
            // 发送到达任务页的请求
            requestManager.api.retainedViewReport(requestManager.buildParams(reportParams)).enqueue(new HttpCallback<>());
        } else if (TextUtils.equals("3", advertType) && advertDetails.getAdvertTypeData().getIsExperience() == 1) {
            // 体验广告上报
            requestManager.api.experienceViewReport(requestManager.buildParams(reportParams)).enqueue(new HttpCallback<>());
        } else {
            // 普通广告展示
            requestManager.api.advertDetailShow(requestManager.buildParams(reportParams)).enqueue(new HttpCallback<>());
        }

        // 获取到当前的一个激励样式
        int adStyle = advertDetails.getAdvertTypeData().getTaskType();
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageType", adStyle);
        map.put("adType", advertType);
        Analytics.reportEventWithData("ad_show_view", map);

        boolean uploadNickname = TextUtils.equals("7", advertType) || TextUtils.equals("9", advertType);
        if (uploadNickname) {
            HashMap<String, Object> nicknameParams = new HashMap<>();
            nicknameParams.put("logId", advertDetails.getLogId());
            // getAdSlot is used so that a missing slot gives the default slot's nickname instead
            // of failing.
            nicknameParams.put("nickname", loader.getAdSlot().getNickname());
            requestManager.api.userGetInto(requestManager.buildParams(nicknameParams)).enqueue(new HttpCallback<>());
        }
    }
}
