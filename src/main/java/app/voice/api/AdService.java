/*
 * Declares, as a Retrofit interface, the HTTP endpoints the ad flow calls: login, ad and voice
 * checks, page-view, download and install notices, live-room and reading reports, and reward
 * queries. Retrofit builds the implementation, and each method only returns a Call, so no request
 * is sent until the caller executes or enqueues it. Every method except uploadVoice sends a form
 * POST whose fields come from the given map. The reply body is decoded into an HttpResponse that
 * wraps the type named in the method.
 */
package app.voice.api;

import com.meltara.speech.voicereadsdk.bean.HttpResponse;
import com.meltara.speech.voicereadsdk.bean.MatchContentResultBean;
import com.meltara.speech.voicereadsdk.bean.resp.AdCheck;
import com.meltara.speech.voicereadsdk.bean.resp.BrowseCheckResult;
import com.meltara.speech.voicereadsdk.bean.resp.CheckPackageName;
import com.meltara.speech.voicereadsdk.bean.resp.ExperienceCheckResult;
import com.meltara.speech.voicereadsdk.bean.resp.LiveCheckResult;
import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoAccessory;
import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoDataInfo;
import com.meltara.speech.voicereadsdk.bean.resp.LoginResult;
import com.meltara.speech.voicereadsdk.bean.resp.ReadCheckResult;
import com.meltara.speech.voicereadsdk.bean.resp.SloganWithReward;
import com.meltara.speech.voicereadsdk.bean.resp.UploadReadStartResult;
import com.meltara.speech.voicereadsdk.bean.resp.UploadVoice;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * Methods that take an Authorization argument send it as a header on that call only. The other
 * methods set no header here.
 */
public interface AdService {
    /**
     * Unlike every other path this one has no leading slash, so Retrofit resolves it against the
     * base URL's path rather than the host root. The RequestBody is sent as given, not as form
     * fields.
     */
    @POST("v1/ad/upload-new")
    Call<HttpResponse<UploadVoice>> uploadVoice(@Body RequestBody requestBody);

    @FormUrlEncoded
    @POST("/v1/user/login")
    Call<HttpResponse<LoginResult>> login(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/v1/advert/voice-check")
    Call<HttpResponse<MatchContentResultBean>> voiceCheck(@FieldMap Map<String, Object> map);

    /**
     * An Object payload has no fixed type, so callers of these fire-and-forget reports can rely
     * only on the HttpResponse envelope.
     */
    @FormUrlEncoded
    @POST("/v1/ad/page-view-report")
    Call<HttpResponse<Object>> pageViewReport(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/v1/ad/notify-download-start")
    Call<HttpResponse<Object>> notifyDownloadStart(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/v1/ad/task-success-check")
    Call<HttpResponse<ExperienceCheckResult>> taskSuccessCheck(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/v1/ad/live-start")
    Call<HttpResponse<Object>> liveStart(@FieldMap Map<String, Object> map);

    /**
     * The live voice-success and live success-check replies share the LiveCheckResult type even
     * though they sit under different path prefixes.
     */
    @FormUrlEncoded
    @POST("/v1/live/live-in-voice-success")
    Call<HttpResponse<LiveCheckResult>> liveInVoiceSuccess(@FieldMap Map<String, Object> map);

    /**
     * If the authorization value passed to this or any other header-taking method is null,
     * Retrofit omits the header rather than sending an empty one.
     */
    @FormUrlEncoded
    @POST("/v1/ad/notify-install-success")
    Call<HttpResponse<Object>> notifyInstallSuccess(@Header("Authorization") String authorization, @FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/v1/ad/video-play-report")
    Call<HttpResponse<BrowseCheckResult>> videoPlayReport(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/v1/device/check-result-report")
    Call<HttpResponse<Object>> checkResultReport(@Header("Authorization") String authorization, @FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/v1/ad/advert-check")
    Call<HttpResponse<AdCheck>> advertCheck(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/v1/ad/click-up")
    Call<HttpResponse<Object>> clickUp(@FieldMap Map<String, Object> map);

    /**
     * The download-end and install-start notices take the header, while the download-start notice
     * does not, so the two ends of one download are sent differently.
     */
    @FormUrlEncoded
    @POST("/v1/ad/notify-download-end")
    Call<HttpResponse<Object>> notifyDownloadEnd(@Header("Authorization") String authorization, @FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/v1/live/send-im-msg")
    Call<HttpResponse<Object>> sendImMsg(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/v1/ad/live-success-check")
    Call<HttpResponse<LiveCheckResult>> liveSuccessCheck(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/v1/device/get-check-package-name")
    Call<HttpResponse<CheckPackageName>> getCheckPackageName(@Header("Authorization") String authorization, @FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/v1/device/error")
    Call<HttpResponse<Object>> deviceError(@Header("Authorization") String authorization, @FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/v1/advert/get-slogan-with-reward")
    Call<HttpResponse<SloganWithReward>> getSloganWithReward(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/v1/advert/distribute")
    Call<HttpResponse<AdvertDistributeDetails>> getAdvertDistribute(@Header("Authorization") String authorization, @FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/v1/live/get-data")
    Call<HttpResponse<LiveVideoDataInfo>> getLiveData(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/v1/media/call-method-error")
    Call<HttpResponse<Object>> callMethodError(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/v1/live/user-get-into")
    Call<HttpResponse<Object>> userGetInto(@FieldMap Map<String, Object> map);

    /**
     * This and the other Boolean replies arrive boxed, so unboxing the data when it is null would
     * throw.
     */
    @FormUrlEncoded
    @POST("/v1/ad/advert-detail-show")
    Call<HttpResponse<Boolean>> advertDetailShow(@FieldMap Map<String, Object> map);

    /**
     * LandingPageDetails is the same type the paper landing callbacks read from the activity for
     * copy text and dialog configs.
     */
    @FormUrlEncoded
    @POST("/v1/advert/page")
    Call<HttpResponse<LandingPageDetails>> getLandingPage(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/v1/live/accessory-list")
    Call<HttpResponse<LiveVideoAccessory>> getAccessoryList(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/v1/ad/reading-page-view-report")
    Call<HttpResponse<Boolean>> readingPageViewReport(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/v1/ad/unread-exit")
    Call<HttpResponse<Object>> unreadExit(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/v1/ad/notify-install-start")
    Call<HttpResponse<Object>> notifyInstallStart(@Header("Authorization") String authorization, @FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/v1/live/up-click")
    Call<HttpResponse<Object>> upClick(@FieldMap Map<String, Object> map);

    /**
     * PaperReadCheckCallback consumes the ReadCheckResult returned here and uses it to choose
     * between the completion dialog and the progress or failure path.
     */
    @FormUrlEncoded
    @POST("/v1/ad/read-success-check")
    Call<HttpResponse<ReadCheckResult>> readSuccessCheck(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/v1/ad/experience-start")
    Call<HttpResponse<Object>> experienceStart(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/v1/ad/retained-view-report")
    Call<HttpResponse<Boolean>> retainedViewReport(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/v1/ad/reward-report")
    Call<HttpResponse<Object>> rewardReport(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/v1/advert/source-show-success")
    Call<HttpResponse<Object>> sourceShowSuccess(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/v1/advert/landing-show-success")
    Call<HttpResponse<Object>> landingShowSuccess(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/v1/advert/open-success")
    Call<HttpResponse<Object>> openSuccess(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/v1/ad/check-has-install")
    Call<HttpResponse<Boolean>> checkHasInstall(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/v1/live/user-last-download")
    Call<HttpResponse<Object>> userLastDownload(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/v1/user/allow-mic-status")
    Call<HttpResponse<Object>> allowMicStatus(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/v1/ad/task-time-incr")
    Call<HttpResponse<Object>> taskTimeIncr(@FieldMap Map<String, Object> map);

    /**
     * This reply decodes into the same AdCheck type as advertCheck.
     */
    @FormUrlEncoded
    @POST("/v1/advert/partake-reward-provide")
    Call<HttpResponse<AdCheck>> partakeRewardProvide(@FieldMap Map<String, Object> map);

    /**
     * PaperLandingCallback uses the open type and read URL in this UploadReadStartResult to open
     * the reading page.
     */
    @FormUrlEncoded
    @POST("/v1/ad/read-start")
    Call<HttpResponse<UploadReadStartResult>> readStart(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/v1/device/advert-open-failed")
    Call<HttpResponse<Object>> advertOpenFailed(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/v1/ad/experience-view-report")
    Call<HttpResponse<Boolean>> experienceViewReport(@FieldMap Map<String, Object> map);
}
