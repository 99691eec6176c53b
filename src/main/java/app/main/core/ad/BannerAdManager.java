package app.main.core.ad;

import android.app.Activity;

import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeNetworkListener;

import app.main.core.helper.util.AppLog;

/** Preloads the banner ad of the content pages, so that it is ready when a page shows it. */
public class BannerAdManager {
    private static final BannerAdManager INSTANCE = new BannerAdManager();

    private ATNative bannerAd;
    private boolean loaded;

    public static BannerAdManager getInstance() {
        return INSTANCE;
    }

    public void preload(boolean show, Activity activity) {
        if (bannerAd == null) {
            bannerAd = new ATNative(activity, "YOUR_BANNER_PLACEMENT_ID", new ATNativeNetworkListener() {
                @Override
                public void onNativeAdLoaded() {
                    loaded = true;
                }

                @Override
                public void onNativeAdLoadFail(AdError error) {
                    AppLog.log("BannerAdManager", "banner ad failed " + error.getFullErrorInfo());
                }
            });
        }
        if (!loaded) bannerAd.makeAdRequest();
    }
}
