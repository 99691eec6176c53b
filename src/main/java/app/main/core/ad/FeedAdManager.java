package app.main.core.ad;

/** Preloads the feed ad of the content pages. */
public class FeedAdManager extends NativeAdPreloader {
    /**
     * One instance, so every page shares the one preloaded ad.
     */
    private static final FeedAdManager INSTANCE = new FeedAdManager();

    private FeedAdManager() {
        super("YOUR_FEED_PLACEMENT_ID", "FeedAdManager");
    }

    public static FeedAdManager getInstance() {
        return INSTANCE;
    }
}
