package com.anythink.core.api;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the TopOn (AnyThink) ad SDK: the shared part of its plain ads. Every load succeeds at once (on the
 * main thread's next turn) and every ad reports this network, this placement prefix and this eCPM; while
 * {@link #failing} is set, loads find no ad and a shown video fails to play.
 */
public final class StandInAds {
    public static final int NETWORK_FIRM_ID = 8;
    public static final double ECPM = 12.5;
    public static boolean failing;
    public static final AdError NO_FILL = new AdError("4001", "no fill");

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StandInAds() {
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static ATAdInfo info(String placementId) {
        return new ATAdInfo(NETWORK_FIRM_ID, placementId, ECPM);
    }
}
