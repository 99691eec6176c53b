/*
 * Holds one apk download's source, target path, ad identifiers and button flags, either built from
 * a landing page's ad or set field by field. The factory does not fill savePath, so the caller
 * sets it.
 */
package com.meltara.speech.voicereadsdk.bean;

import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;
import com.meltara.speech.voicereadsdk.bean.resp.landing.AdvertAppInfo;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;

/**
 * One apk to download for an ad: where from and to, the ad's ids, and how the download button behaves.
 */
public class DownloadInfo {
    private String url;
    private String savePath;
    private String title;
    private String description;
    private String logId;
    private String tagId;
    private String adId;
    private String packageName;
    /**
     * Copied unchanged from the app info; its values are not interpreted here.
     */
    private int promotionLink;
    private boolean needDownloadPause;
    private boolean urlScheme;
    private String adUrl;

    /**
     * Reads the ad's name and ids from the advert details, which must be non-null, and the tag id
     * from their advert type data.
     */
    public static DownloadInfo createFromAdvertDetails(LandingPageDetails landingDetails) {
        AdvertDistributeDetails details = landingDetails.getAdvertDetails();
        AdvertAppInfo appInfo = landingDetails.getAdvertAppInfo();
        DownloadInfo info = new DownloadInfo();
        info.title = details.getAdName();
        info.logId = details.getLogId();
        info.tagId = details.getAdvertTypeData().getTagId();
        info.adId = details.getAdId();
        info.packageName = details.getPackageName();
        // Without an advert type config, the description stays null.
        if (landingDetails.getAdvertTypeConfig() != null) {
            info.description = landingDetails.getAdvertTypeConfig().getAdIntroduce();
        }
        // Without app info, url and adUrl stay null, promotionLink stays 0 and both flags stay
        // false.
        if (appInfo != null) {
            info.url = appInfo.downloadUrl;
            info.promotionLink = appInfo.promotionLink;
            // The server's integer flags become booleans: only 1 means true, so 0, 2 or any other
            // value means false.
            info.needDownloadPause = appInfo.downloadPause == 1;
            info.urlScheme = appInfo.urlScheme == 1;
            info.adUrl = appInfo.adUrl;
        }
        return info;
    }

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getSavePath() { return savePath; }
    public void setSavePath(String savePath) { this.savePath = savePath; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public void setDescription(String description) { this.description = description; }
    public String getLogId() { return logId; }
    public void setLogId(String logId) { this.logId = logId; }
    public String getTagId() { return tagId; }
    public void setTagId(String tagId) { this.tagId = tagId; }
    public String getAdId() { return adId; }
    public void setAdId(String adId) { this.adId = adId; }
    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public int getPromotionLink() { return promotionLink; }
    public boolean isNeedDownloadPause() { return needDownloadPause; }
    public boolean isUrlScheme() { return urlScheme; }
    public String getAdUrl() { return adUrl; }
}
