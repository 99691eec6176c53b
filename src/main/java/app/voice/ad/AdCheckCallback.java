/*
 * Handles the reply to the ad check that AdLoader.showAd sends. On success it asks for the landing
 * page with the same logId and tagId, and hands that reply to a LandingPageCallback that carries
 * the same loader, context, listener and details. On failure it releases the loader's isRequesting
 * flag and reports the server's code through notifyLoadError.
 */
package app.voice.ad;

import android.content.Context;

import com.meltara.speech.voicereadsdk.bean.resp.AdCheck;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;

import app.reading.http.ApiCallback;
import app.reading.http.ApiResult;
import app.reading.network.RequestManager;

import java.util.HashMap;

public class AdCheckCallback extends ApiCallback<AdCheck> {

    public AdCheckCallback(AdLoader adLoader, Context ctx, VoiceAdListener listener, AdvertDistributeDetails details) {
        this.adLoader = adLoader;
        this.context = ctx;
        this.listener = listener;
        this.details = details;
    }

    public final AdLoader adLoader;
    public final Context context;
    public final VoiceAdListener listener;
    public final AdvertDistributeDetails details;

    @Override
    public void onSuccess(AdCheck adCheck) {
        // 校验通过后请求落地页详情
        RequestManager requestManager = RequestManager.InstanceHolder.instance;
        HashMap<String, Object> params = new HashMap<>();
        params.put("logId", details.getLogId());
        params.put("tagId", details.getAdvertTypeData().getTagId());
        // isRequesting is left set here on purpose, because LandingPageCallback clears it once the
        // landing request succeeds or fails.
        requestManager.api.getLandingPage(requestManager.buildParams(params))
                .enqueue(new LandingPageCallback(adLoader, details, context, listener));
    }

    @Override
    public void onFailure(ApiResult result) {
        // Clearing the flag before reporting lets a later showAd claim it; if it stayed set, every
        // later show would be refused with 50005.
        adLoader.isRequesting.set(false);
        adLoader.notifyLoadError(listener, adLoader.pendingResult, result.code);
    }
}
