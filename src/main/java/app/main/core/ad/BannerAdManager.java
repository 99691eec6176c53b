package app.main.core.ad;

/** Preloads the banner ad of the content pages. */
public class BannerAdManager extends NativeAdPreloader {
    /**
     * One instance, so every page shares the one preloaded ad.
     */
    private static final BannerAdManager INSTANCE = new BannerAdManager();

    private BannerAdManager() {
        super("YOUR_BANNER_PLACEMENT_ID", "BannerAdManager");
    }

    public static BannerAdManager getInstance() {
        return INSTANCE;
    }
}
