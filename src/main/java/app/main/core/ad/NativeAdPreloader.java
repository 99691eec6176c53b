/*
 * Each subclass instance keeps one ATNative for its placement, created on the first preload with
 * the activity passed then and reused by later preloads. A successful load sets loaded, and after
 * that preload sends no more requests. A failure is only logged, so the next preload asks again.
 */
package app.main.core.ad;

import android.app.Activity;

import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeNetworkListener;

import app.main.core.helper.util.AppLog;

/** Preloads a native ad of the content pages by its placement, so that it is ready when a page shows it. */
public class NativeAdPreloader {
    private final String placementId;
    private final String tag;
    private ATNative ad;
    private boolean loaded;

    protected NativeAdPreloader(String placementId, String tag) {
        this.placementId = placementId;
        this.tag = tag;
    }

    public void preload(boolean show, Activity activity) {
        if (ad == null) {
            ad = new ATNative(activity, placementId, new ATNativeNetworkListener() {
                @Override
                public void onNativeAdLoaded() {
                    loaded = true;
                }

                @Override
                public void onNativeAdLoadFail(AdError error) {
                    AppLog.log(tag, "ad failed " + error.getFullErrorInfo());
                }
            });
        }
        // This also re-requests while an earlier request is still pending, because loaded turns
        // true only on success.
        if (!loaded) ad.makeAdRequest();
    }
}
