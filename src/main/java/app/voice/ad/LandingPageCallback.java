/*
 * Finishes the show that AdLoader.showAd starts: it attaches the ad details to the landing page
 * reply, opens the landing page and tells the listener the ad is shown. An AndroidRuntimeException
 * while doing this becomes error 50004. On success, on that exception and on failure alike, the
 * loader's isRequesting flag is released, so the next showAd can run.
 */
package app.voice.ad;

import android.content.Context;
import android.util.AndroidRuntimeException;

import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;

import app.reading.http.ApiCallback;
import app.reading.http.ApiResult;

public class LandingPageCallback extends ApiCallback<LandingPageDetails> {

    public LandingPageCallback(AdLoader adLoader, AdvertDistributeDetails details, Context context, VoiceAdListener listener) {
        this.adLoader = adLoader;
        this.details = details;
        this.context = context;
        this.listener = listener;
    }

    public final AdLoader adLoader;
    public final Context context;
    public final VoiceAdListener listener;
    public final AdvertDistributeDetails details;

    @Override
    public void onSuccess(LandingPageDetails landingPageDetails) {
        try {
            // showLandingPage reads the ad details from the page object, so they must be attached
            // before the call.
            landingPageDetails.setAdvertDetails(details);
            AdLoader.showLandingPage(adLoader, context, landingPageDetails);
            if (listener != null) listener.onAdShow();
        } catch (AndroidRuntimeException e) {
            e.printStackTrace();
            adLoader.notifyLoadError(listener, adLoader.pendingResult, 50004);
        } finally {
            adLoader.isRequesting.set(false);
        }
    }

    @Override
    public void onFailure(ApiResult result) {
        adLoader.isRequesting.set(false);
        adLoader.notifyLoadError(listener, adLoader.pendingResult, result.code);
    }
}
