/*
 * Holds what one ad load produced: the requested slot, the login result and the distributed advert
 * details that session helpers read later.
 */
package app.voice.ad;

import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.resp.LoginResult;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;

public class AdLoadResult {

    public final AdSlot adSlot;

    public final LoginResult loginResult;

    /**
     * Not final, so the distributed details can be replaced after construction.
     */
    public AdvertDistributeDetails advertDistributeDetails;

    public AdLoadResult(AdSlot adSlot, LoginResult loginResult, AdvertDistributeDetails details) {
        this.adSlot = adSlot;
        this.loginResult = loginResult;
        this.advertDistributeDetails = details;
    }
}
