/*
 * Loads and shows a native feed ad for one host view, container and scene fixed at construction,
 * and reports each impression to the app's server. showNativeAd logs a show event. It then starts
 * a load, waits for the load in flight, reloads, or renders at once. requestNativeAd sizes the ad
 * and starts this instance's own loader. The loader callback renders when showOnLoad is set, and a
 * completed render preloads the next ad with showOnLoad cleared. Each instance keeps its own
 * loader and flags.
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
public class NativeAdSelfManager {

    private static final String TAG = "NativeAdSelfManager";

    /**
     * Fixed by the constructor; the load callback renders only when both are non-null.
     */
    public ATNativeAdView adView ;
    public View container;

    private ATNative atNative;

    /**
     * Tells the load callback to render on success; cleared before each post-render preload.
     */
    private boolean showOnLoad;

    /**
     * Sent with every impression report from this instance.
     */
    private int scene;

    /**
     * False while a request is in flight; set true when a load ends, whether it succeeded or
     * failed.
     */
    private boolean adLoaded ;

    /**
     * Only stores the targets; no loader exists until the first showNativeAd or requestNativeAd.
     */
    public NativeAdSelfManager(ATNativeAdView adView, int scene, View container) {
        this.adView = adView;
        this.container = container;
        this.scene = scene;
    }


    /**
     * Adds 0.5 before truncating to round half up; for example 10 dp at density 3.5 gives 35 + 0.5
     * = 35 px.
     */
    public int dp2px(float dp) {
        //获取屏幕密度
        final float density = ADApplication.getAppContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Turns a bean into a JSON request body for the ad API using a fresh Gson.
     */
    public RequestBody toRequestBody(Object object){
        return JsonRequestBodies.create(new Gson().toJson(object));
    }


    /**
     * Created once per instance; its callbacks fire when makeAdRequest finishes.
     */
    private void initAdLoader() {
        atNative = new ATNative(ADApplication.getAppContext(), "YOUR_NATIVE_PLACEMENT_ID", new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                AppLog.debug(TAG, "onNativeAdLoaded");
                adLoaded = true ;
                // A preload without a waiting show keeps the ad cached for the next showNativeAd.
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

        this.showOnLoad = showOnLoad ;

        Map<String, Object> localExtra ;

        int padding = dp2px(10);
        int flowHeight = dp2px(340);

        // 根据手机屏幕尺寸计算广告宽度像素
        int screenWidth = ADApplication.getAppContext().getResources().getDisplayMetrics().widthPixels;
        // Example: a 720 px wide screen at density 2 gives 20 px padding and a 720 - 40 = 680 px
        // wide ad.
        int adWidth = screenWidth - padding * 2;


        // At density 2 the 340 dp block is 680 px, so the requested height is 680 - 40 = 640 px.
        int height = flowHeight-padding * 2;

        // The loader must exist before the extras are set and the request is made.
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

        // Cleared first so a showNativeAd arriving during the load waits for it.
        adLoaded = false ;

        // 加载广告
        atNative.makeAdRequest();

        Log.i(TAG, "native ad start to load ad------------- ");
    }

    private void renderNativeAd() {
        AppLog.debug(TAG, "loadNativeAd");
        try {
            NativeAd nativeAd = atNative.getNativeAd();
            // With no ad, the method returns straight out of the try, so the preload below is
            // skipped and both flags keep their values.
            if(nativeAd == null){
                AppLog.debug(TAG, "loadNativeAd -> nativeAd == null");
                return;
            }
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
                    // Closing the ad empties the host view until the next render.
                    adView.removeAllViews();
                }
            });

            Log.i(TAG, "native ad start to render ad------------- ");

            // Removes the views of a previous render before drawing the new ad.
            adView.removeAllViews();

            ATNativePrepareInfo aTNativePrepareInfo = null;
            // Template ads are hidden from the custom container, which stays gone. Self-rendered
            // ads bind their material into the container, make it visible, and have it wrapped by
            // the ad view.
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

            // The prepare info is null for template ads and filled for self-rendered ones.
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
        // Reached after a render attempt, even a failed one, so the next ad is preloaded without
        // auto-rendering.
        this.showOnLoad = false;
        adLoaded = false ;
        atNative.makeAdRequest();

    }

    /**
     * Sends the scene, the mapped network id, the eCPM as a string and the network placement id;
     * SelfVideoLookedObserver only logs the result.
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
        ))), new SelfVideoLookedObserver());
    }

    /**
     * 显示信息流广告
     */
    public void showNativeAd() {

        AppLog.debug(TAG, "initNativeAd");

        // 展示事件埋点
        AnalyticsHost.AnalyticsTracker.getInstance().track(
            "NativeAdSelfManager",
            "NativeAd",
            "SHOW",
            scene,
            "场景-" + scene);

        // Four cases: no loader yet, so request and render on arrival; load in flight, so wait;
        // loaded ad not ready or load failed, so reload; otherwise render now.
        if (atNative == null) {
            AppLog.debug(TAG, "initNativeAd1");

            requestNativeAd(true);
        }else{
            if(!adLoaded){
                AppLog.debug(TAG, "initNativeAd144");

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
     * Forwards each callback to BaseObserver unchanged, as the base for typed result observers.
     */
    public class SelfCallbackObserver<T> extends BaseObserver<T> {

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
    public class SelfVideoLookedObserver extends SelfCallbackObserver<BaseResultBean> {

        @Override
        public void onSuccess(BaseResultBean resultBean) {

            // Only logs whether the server accepted the report.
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
        // as 1, becomes 10.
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
