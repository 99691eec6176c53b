/*
 * Retrofit turns each annotated method into a POST to its relative path, sending the given body
 * unchanged, and returns a cold Observable: nothing is sent until it is subscribed, normally
 * through ServiceManager.request, and each new subscription sends the call again. The paths have
 * no leading slash, so they are appended to the base address's path, which Retrofit requires to
 * end in '/', as DEFAULT_SERVER does. The Gson converter parses each reply into BaseResultBean,
 * typed by the bean in angle brackets. An HTTP error status reaches the observer's onError, not
 * onNext.
 */
package app.core.ads.network;

import com.xq.qyad.bean.BaseResultBean;
import com.xq.qyad.bean.MAdAwardCreate;
import com.xq.qyad.bean.config.MBaseConfig;
import com.xq.qyad.bean.config.MDoubleConfig;
import com.xq.qyad.bean.dt.MSignRPBean;
import com.xq.qyad.bean.dt.MTaskBall;
import com.xq.qyad.bean.fastapp.MFastAppCreate;
import com.xq.qyad.bean.goodfortune.MGoodFortuneConfigs;
import com.xq.qyad.bean.goodfortune.MGoodFortuneCreate;
import com.xq.qyad.bean.goodfortune.MGoodFortunesIndex;
import com.xq.qyad.bean.home.CRedrainDataBean;
import com.xq.qyad.bean.home.MLogin;
import com.xq.qyad.bean.home.MMyCenter;
import com.xq.qyad.bean.home.MRedrainSuccessBean;
import com.xq.qyad.bean.home.MVersion;
import com.xq.qyad.bean.sign.MSignData;
import com.xq.qyad.bean.sign.MSignSuccess;
import com.xq.qyad.bean.task.MAdSuccess;
import com.xq.qyad.bean.task.MTaskBubbleData;
import com.xq.qyad.bean.tx.MTXData;
import com.xq.qyad.bean.tx.MTXTips;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The host app's API: every request is a JSON body posted to the address of {@link ServiceManager}. */
public interface AdApi {
    /**
     * MBaseConfig is the type ConfigStore.setBaseConfig keeps; until one is stored, ConfigStore's
     * config getters return default objects instead.
     */
    @POST("config/base")
    Observable<BaseResultBean<MBaseConfig>> getBaseConfig(@Body RequestBody body);

    @POST("config/double")
    Observable<BaseResultBean<MDoubleConfig>> getDoubleConfig(@Body RequestBody body);

    @POST("config/version")
    Observable<BaseResultBean<MVersion>> getVersion(@Body RequestBody body);

    /**
     * MTXTips is also the type ConfigStore.getTipList parses back out of the JSON saved in
     * AppPrefs.
     */
    @POST("tx/tips")
    Observable<BaseResultBean<MTXTips>> getTxTips(@Body RequestBody body);

    /**
     * Raw type: with no bean type given, Gson fills any payload with generic maps, lists and
     * numbers, so the reports and withdraw only yield the untyped wrapper.
     */
    @POST("report/daily")
    Observable<BaseResultBean> sendDailyReport(@Body RequestBody body);

    @POST("task/ball")
    Observable<BaseResultBean<MTaskBall>> getTaskFloatBall(@Body RequestBody body);

    /**
     * MLogin is the type ConfigStore keeps as the session account behind isLoggedIn and getUserId.
     */
    @POST("user/login")
    Observable<BaseResultBean<MLogin>> getLogin(@Body RequestBody body);

    @POST("user/center")
    Observable<BaseResultBean<MMyCenter>> getMyCenter(@Body RequestBody body);

    @POST("fortune/index")
    Observable<BaseResultBean<MGoodFortunesIndex>> getGoodFortuneIndex(@Body RequestBody body);

    @POST("fortune/configs")
    Observable<BaseResultBean<MGoodFortuneConfigs>> getGoodFortuneConfigs(@Body RequestBody body);

    @POST("fortune/create")
    Observable<BaseResultBean<MGoodFortuneCreate>> createGoodFortune(@Body RequestBody body);

    @POST("sign/info")
    Observable<BaseResultBean<MSignData>> getSignInfo(@Body RequestBody body);

    @POST("sign/success")
    Observable<BaseResultBean<MSignSuccess>> signSuccess(@Body RequestBody body);

    @POST("sign/task")
    Observable<BaseResultBean<MSignRPBean>> finishSignTask(@Body RequestBody body);

    @POST("fastapp/open")
    Observable<BaseResultBean<MFastAppCreate>> reportFastAppOpen(@Body RequestBody body);

    @POST("task/info")
    Observable<BaseResultBean<MTaskBubbleData>> getTaskInfo(@Body RequestBody body);

    @POST("task/reward")
    Observable<BaseResultBean<MAdSuccess>> requestTaskReward(@Body RequestBody body);

    @POST("task/scene")
    Observable<BaseResultBean<MAdSuccess>> reportTaskScene(@Body RequestBody body);

    @POST("award/create")
    Observable<BaseResultBean<MAdAwardCreate>> createAdAward(@Body RequestBody body);

    @POST("redrain/data")
    Observable<BaseResultBean<CRedrainDataBean>> getRedRainData(@Body RequestBody body);

    @POST("redrain/award")
    Observable<BaseResultBean<MRedrainSuccessBean>> getRedRainAward(@Body RequestBody body);

    @POST("tx/data")
    Observable<BaseResultBean<MTXData>> getTxData(@Body RequestBody body);

    @POST("tx/withdraw")
    Observable<BaseResultBean> withdraw(@Body RequestBody body);

    @POST("report/ad/error")
    Observable<BaseResultBean> reportAdError(@Body RequestBody body);

    @POST("report/ad/reward")
    Observable<BaseResultBean> reportAdReward(@Body RequestBody body);

    @POST("report/ad/looked")
    Observable<BaseResultBean> sendAdLooked(@Body RequestBody body);

    @POST("report/video/looked")
    Observable<BaseResultBean> sendVideoLooked(@Body RequestBody body);
}
