/*
 * Adapts AdLoadCallback to a VoiceAdHybridAppLoadListener. Unlike the plain adapter, on success it
 * also forwards both icpm prices from the advert type data, together with ecpm and the login
 * result's maximum and remaining success counts. Errors pass through with their code and message,
 * and a null listener makes both calls no-ops.
 */
package app.voice.ad;

import com.meltara.speech.voicereadsdk.bean.resp.LoginResult;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertTypeData;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdHybridAppLoadListener;

public class HybridAdLoadListenerAdapter implements AdLoadCallback {

    public final VoiceAdHybridAppLoadListener listener;

    public HybridAdLoadListenerAdapter(VoiceAdHybridAppLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdLoadSuccess(AdLoadResult result) {
        if (listener != null) {
            LoginResult loginResult = result.loginResult;
            AdvertTypeData advertTypeData = result.advertDistributeDetails.getAdvertTypeData();
            listener.onAdLoadSuccess(advertTypeData.getEcpm(), advertTypeData.getIcpmOne(), advertTypeData.getIcpmTwo(), loginResult.getSaySuccessMaxNum(), loginResult.getSurplusSaySuccessNum());
        }
    }

    @Override
    public void onAdLoadError(int code, String msg) {
        if (listener != null) {
            listener.onAdLoadError(code, msg);
        }
    }
}
