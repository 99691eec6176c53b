/*
 * Wraps one load result for ad objects. It reads the remaining and maximum ad counts from the
 * login result and the price figures from the advert details.
 */
package app.voice.ad;

import java.util.concurrent.atomic.AtomicBoolean;

public class AdSessionStats {

    /**
     * Subclasses test-and-set this flag so that a session is shown only once.
     */
    public final AtomicBoolean showing = new AtomicBoolean(false);

    public AdLoadResult session;

    public AdSessionStats(AdLoadResult session) {
        this.session = session;
    }

    /**
     * Both count getters return 0 when no login result was stored.
     */
    public int getSurplusAdNum() {
        return session.loginResult != null ? session.loginResult.getSurplusSaySuccessNum() : 0;
    }

    public int getMaxAdNum() {
        return session.loginResult != null ? session.loginResult.getSaySuccessMaxNum() : 0;
    }

    /**
     * The price getters need advertDistributeDetails to be set.
     */
    public float getIcpm() {
        return session.advertDistributeDetails.getAdvertTypeData().getIcpmOne();
    }

    public float getPreEcpm() {
        return session.advertDistributeDetails.getAdvertTypeData().getEcpm();
    }

}
