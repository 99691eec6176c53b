package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.StandInAds;

import java.util.Map;

/** Stand-in for the TopOn (AnyThink) ad SDK's native-ad loader: each request loads one plain ad at once (none while failing). */
public class ATNative {
    private final String placementId;
    private final ATNativeNetworkListener listener;
    private NativeAd ad;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> extra) {
    }

    public void makeAdRequest() {
        StandInAds.post(() -> {
            if (StandInAds.failing) {
                if (listener != null) listener.onNativeAdLoadFail(StandInAds.NO_FILL);
                return;
            }
            ad = new NativeAd(placementId);
            if (listener != null) listener.onNativeAdLoaded();
        });
    }

    /** The loaded ad, handed out once. */
    public NativeAd getNativeAd() {
        NativeAd loaded = ad;
        ad = null;
        return loaded;
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(ad != null);
    }

    /** Whether an ad is loaded and not yet handed out. */
    public static class ATAdStatusInfo {
        private final boolean ready;

        ATAdStatusInfo(boolean ready) { this.ready = ready; }

        public boolean isReady() { return ready; }
    }
}
