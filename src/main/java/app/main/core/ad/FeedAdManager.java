package app.main.core.ad;

import android.app.Activity;

import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeNetworkListener;

import app.main.core.helper.util.AppLog;

/** Preloads the feed ad of the content pages, so that it is ready when a page shows it. */
public class FeedAdManager {
    private static final FeedAdManager INSTANCE = new FeedAdManager();

    private ATNative feedAd;
    private boolean loaded;

    public static FeedAdManager getInstance() {
        return INSTANCE;
    }

    public void preload(boolean show, Activity activity) {
        if (feedAd == null) {
            feedAd = new ATNative(activity, "YOUR_FEED_PLACEMENT_ID", new ATNativeNetworkListener() {
                @Override
                public void onNativeAdLoaded() {
                    loaded = true;
                }

                @Override
                public void onNativeAdLoadFail(AdError error) {
                    AppLog.log("FeedAdManager", "feed ad failed " + error.getFullErrorInfo());
                }
            });
        }
        if (!loaded) feedAd.makeAdRequest();
    }
}
