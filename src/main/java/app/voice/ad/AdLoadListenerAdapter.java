/*
 * Adapts AdLoadCallback to a VoiceAdLoadListener. On success it passes on the ad's ecpm and the
 * login result's maximum and remaining success counts; on error it passes the code and message. A
 * null listener turns both calls into no-ops.
 */
package app.voice.ad;

import com.meltara.speech.voicereadsdk.bean.resp.LoginResult;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdLoadListener;

public class AdLoadListenerAdapter implements AdLoadCallback {

    public final VoiceAdLoadListener listener;

    public AdLoadListenerAdapter(VoiceAdLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdLoadSuccess(AdLoadResult result) {
        if (listener != null) {
            LoginResult loginResult = result.loginResult;
            listener.onAdLoadSuccess(result.advertDistributeDetails.getAdvertTypeData().getEcpm(), loginResult.getSaySuccessMaxNum(), loginResult.getSurplusSaySuccessNum());
        }
    }

    @Override
    public void onAdLoadError(int code, String msg) {
        if (listener != null) {
            listener.onAdLoadError(code, msg);
        }
    }
}
