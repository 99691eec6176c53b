/*
 * Loads and shows one native feed ad at a time through a single shared instance, and reports each
 * impression to the app's server. showNativeAd stores the target views and scene. It then either
 * starts a load, waits for the load already in flight, reloads, or renders at once.
 * requestNativeAd sizes the ad and starts the loader. When a load finishes with showOnLoad set,
 * the loader callback renders into adView and container, and a render then preloads the next ad
 * with showOnLoad cleared. The adLoaded and showOnLoad flags carry state between these paths.
 */
package app.nativead;

import android.util.Log;
import android.view.View;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.api.NativeAd;
import com.google.gson.Gson;
import com.xq.qyad.ADApplication;
import com.xq.qyad.bean.BaseResultBean;
import com.xq.qyad.bean.task.CAdLookedBean;

import app.core.ads.network.AdApi;
import app.core.ads.network.BaseObserver;
import app.core.ads.network.JsonRequestBodies;
import app.core.ads.network.ServiceManager;
import app.core.ads.util.AnalyticsHost;
import app.main.core.helper.util.AppLog;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 模板信息流管理类
 *
 */
public class NativeAdManager {

    private static final String TAG = "NativeAdManager";

    /**
     * Marked volatile so the double-checked creation in getInstance hands other threads a fully
     * built instance.
     */
    private static volatile NativeAdManager instance;

    /**
     * Set by each showNativeAd call; the load callback renders only when both views are non-null.
     */
    public ATNativeAdView adView ;
    public View container;

    private ATNative atNative;

    /**
     * True when the next successful load should be rendered at once. requestNativeAd sets it from
     * its argument, showNativeAd sets it while waiting, and renderNativeAd clears it before
     * preloading.
     */
    private boolean showOnLoad;

    /**
     * Read when an impression fires, so the report carries the scene of the latest showNativeAd
     * call.
     */
    private int scene;

    /**
     * False while a request is in flight; set true when a load ends, whether it succeeded or
     * failed.
     */
    private boolean adLoaded ;

    public static NativeAdManager getInstance(){
        if(instance == null){
            synchronized (NativeAdManager.class){
                if(instance == null){
                    instance = new NativeAdManager();
                }
            }
        }
        return instance;
    }


    /**
     * Rounds half up by adding 0.5 before truncating; for example 10 dp at density 2.75 gives 27.5
     * + 0.5 = 28 px.
     */
    public int dp2px(float dp) {
        //获取屏幕密度
        final float density = ADApplication.getAppContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Serializes any bean to JSON with a fresh Gson and wraps it as a request body for the ad API.
     */
    public RequestBody toRequestBody(Object object){
        return JsonRequestBodies.create(new Gson().toJson(object));
    }


    /**
     * Runs once per loader; its callbacks fire when makeAdRequest finishes and drive the
     * auto-render path.
     */
    private void initAdLoader() {
        atNative = new ATNative(ADApplication.getAppContext(), "YOUR_NATIVE_PLACEMENT_ID", new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                AppLog.debug(TAG, "onNativeAdLoaded");
                adLoaded = true ;
                // A pure preload only leaves the ad cached; rendering needs a waiting show and the
                // views from showNativeAd.
                if(showOnLoad && adView != null && container != null){
                    AppLog.debug(TAG, "onNativeAdLoadedToShow");
                    renderNativeAd();
                }
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                AppLog.debug(TAG, "onNativeAdLoadFail, "+adError.getFullErrorInfo());
                // The load is over, so the next showNativeAd finds no ready ad and requests again.
                adLoaded = true ;
            }
        });

    }

    /**
     * 请求模版广告
     */
    public void requestNativeAd(boolean showOnLoad) {
        AppLog.debug(TAG, "initNativeAd");

        // Kept in a field because the load callback reads it later to decide whether to render.
        this.showOnLoad = showOnLoad ;

        Map<String, Object> localExtra ;

        int padding = dp2px(10);
        int flowHeight = dp2px(340);

        // 根据手机屏幕尺寸计算广告宽度像素
        int screenWidth = ADApplication.getAppContext().getResources().getDisplayMetrics().widthPixels;
        // Example: on a 1080 px wide screen at density 3, padding is 30 px, so the ad is 1080 - 60
        // = 1020 px wide.
        int adWidth = screenWidth - padding * 2;


        // At density 3 the 340 dp block is 1020 px, so the requested height is 1020 - 60 = 960 px.
        int height = flowHeight-padding * 2;

        // The loader must exist before setLocalExtra and makeAdRequest below.
        if (atNative == null) {
            initAdLoader();
        }

        localExtra = new HashMap<>();

        // 设置模版广告宽度
        localExtra.put("key_width", adWidth);

        // 设置模版广告高度
        localExtra.put("key_height", height);

        // 设置穿山甲模版广告广告高度
        localExtra.put("tt_image_height", 0);

        // 设置广点通模版广告高度
        localExtra.put("gdtad_height", -2);

        atNative.setLocalExtra(localExtra);

        // Cleared before the request so a showNativeAd arriving meanwhile waits for this load
        // instead of rendering.
        adLoaded = false ;

        // 加载广告
        atNative.makeAdRequest();

        Log.i(TAG, "native ad start to load ad------------- ");
    }

    private void renderNativeAd() {
        AppLog.debug(TAG, "loadNativeAd");
        // The render relies on a load having completed, because it uses the ad the loader holds.
        NativeAd nativeAd = atNative.getNativeAd();
        nativeAd.setNativeEventListener(new ATNativeEventListener() {

            @Override
            public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {
                AppLog.debug(TAG, "native ad onAdImpressed--------\n" + entity.toString());
                reportAdLooked(entity);
            }

            @Override
            public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {
                AppLog.debug(TAG, "native ad onAdClicked--------\n" + entity.toString());
            }

            @Override
            public void onAdVideoStart(ATNativeAdView view) {
                AppLog.debug(TAG, "native ad onAdVideoStart--------");
            }

            @Override
            public void onAdVideoEnd(ATNativeAdView view) {
                AppLog.debug(TAG, "native ad onAdVideoEnd--------");
            }

            @Override
            public void onAdVideoProgress(ATNativeAdView view, int progress) {
                AppLog.debug(TAG, "native ad onAdVideoProgress--------:" + progress);
            }
        });
        nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
            @Override
            public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo entity) {
                AppLog.debug(TAG,"onAdCloseButtonClick: remove ");
                // Closing the ad empties the host view; nothing is shown again until the next
                // render.
                adView.removeAllViews();
            }
        });
        try {
            Log.i(TAG, "native ad start to render ad------------- ");

            // Drops whatever a previous render placed in the view.
            adView.removeAllViews();

            ATNativePrepareInfo aTNativePrepareInfo = null;
            // Template ads draw their own layout, so the custom container is hidden. Self-rendered
            // ads have their material bound into the container, which is shown and wrapped by the
            // ad view.
            if (nativeAd.isNativeExpress()) {
                AppLog.debug(TAG, "针对模版进行广告渲染 ");

                nativeAd.renderAdContainer(adView, null);

                container.setVisibility(View.GONE);
            } else {
                AppLog.debug(TAG, "针对自渲染类型进行广告渲染 ");

                // 自渲染广告的准备信息
                aTNativePrepareInfo = new ATNativePrepareInfo();

                container.setVisibility(View.VISIBLE);
                NativeAdRenderer.bindNativeAdView(adView.getContext(), nativeAd.getAdMaterial(), container, aTNativePrepareInfo);
                nativeAd.renderAdContainer(adView, container);
            }

            // prepare gets null for template ads and the filled prepare info for self-rendered
            // ones.
            nativeAd.prepare(adView, aTNativePrepareInfo);
            nativeAd.onResume();

            AppLog.debug(TAG, "信息流加载结束 ");

        } catch (Exception e) {
            AppLog.debug(TAG, "加载报错啦 ");
            AppLog.debug(TAG, "加载报错啦 --> " + e.getMessage());
            e.printStackTrace();
        }

        AppLog.debug(TAG, "==================");
        AppLog.debug(TAG, "预加载下一个广告");
        // Preloads the next ad without auto-rendering it, so a later showNativeAd finds it ready
        // and renders directly.
        this.showOnLoad = false;
        adLoaded = false ;
        atNative.makeAdRequest();

    }

    /**
     * Reports an impression with the scene, the mapped network id, the eCPM as a string and the
     * network placement id; VideoLookedObserver only logs the outcome.
     */
    private void reportAdLooked(ATAdInfo entity){
        int networkFirmId = entity.getNetworkFirmId();
        String placementId = entity.getNetworkPlacementId();


        AdApi adApi = ServiceManager.getInstance().create(AdApi.class);
        ServiceManager.getInstance().request(adApi.sendAdLooked(toRequestBody(new CAdLookedBean(
                12,
                scene,
                mapNetworkFirmId(networkFirmId),
                String.valueOf(entity.getEcpm()),
                placementId
        ))), new VideoLookedObserver());
    }

    /**
     * 显示信息流广告
     */
    public void showNativeAd(ATNativeAdView adView, int scene, View container) {

        // 展示事件埋点
        AnalyticsHost.AnalyticsTracker.getInstance().track(
            "NativeAdManager",
            "NativeAd",
            "SHOW",
            scene,
            "场景-" + scene);

        AppLog.debug(TAG, "initNativeAd");

        // These replace the views of any earlier call, so a pending load renders into the newest
        // views.
        this.adView = adView ;
        this.container = container ;
        this.scene = scene ;

        // Four cases: no loader yet, so create one and load; a load is in flight, so render when
        // it arrives; the loaded ad is no longer ready or the load failed, so reload; or render now.
        if (atNative == null) {
            AppLog.debug(TAG, "initNativeAd1");

            requestNativeAd(true);
        }else{
            if(!adLoaded){
                AppLog.debug(TAG, "initNativeAd144");

                // A load is already running; its success callback will render.
                this.showOnLoad = true;
            }else if(!atNative.checkAdStatus().isReady()){
                AppLog.debug(TAG, "initNativeAd2");
                requestNativeAd(true);
            }else{
                AppLog.debug(TAG, "initNativeAd3");
                this.showOnLoad = true;
                renderNativeAd();
            }
        }
    }

    /**
     * Passes each callback straight to BaseObserver and serves as the base for typed result
     * observers.
     */
    public class CallbackObserver<T> extends BaseObserver<T> {

        /**
         * 订阅开始
         */
        @Override
        public void onSubscribe(Disposable d) {
            super.onSubscribe(d);
        }


        /**
         * 数据获取成功
         */
        @Override
        public void onNext(T t) {
            super.onNext(t);
        }


        /**
         * 数据处理完成
         */
        @Override
        public void onComplete() {
            super.onComplete();
        }


        /**
         * 数据请求失败或者处理失败
         */
        @Override
        public void onError(Throwable e) {
            super.onError(e);
        }

    }

    /**
     * 曝光上报结果回调
     */
    public class VideoLookedObserver extends CallbackObserver<BaseResultBean> {

        @Override
        public void onSuccess(BaseResultBean resultBean) {

            // Only logs whether the server accepted the report; nothing else depends on it.
            if (resultBean.doesSuccess()) {

                AppLog.info(TAG, "sendVideoLooked 成功");

            }else{

                AppLog.info(TAG, "sendVideoLooked 失败");

            }

        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            AppLog.info(TAG, "sendVideoLooked 失败");
        }

    }

    // 将广告平台ID映射为上报使用的类型
    private int mapNetworkFirmId(int networkFirmId){
        // Example: 8 becomes 4, 15 becomes 3, 28 becomes 6, 22 becomes 9, and any other id, such
        // as 0, becomes 10.
        if(networkFirmId == 8)
            networkFirmId = 4 ;
        else if(networkFirmId == 15)
            networkFirmId = 3 ;
        else if(networkFirmId == 28)
            networkFirmId = 6 ;
        else if(networkFirmId == 22)
            networkFirmId = 9 ;
        else
            networkFirmId = 10 ;

        return networkFirmId ;
    }
}
