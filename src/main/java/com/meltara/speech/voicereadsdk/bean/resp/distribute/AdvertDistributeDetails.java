/*
 * Groups a distributed ad's ids and names with three nested parts: the prices and task kind in
 * AdvertTypeData, the red packet page, and the server's reward rule. Every field is read-only
 * except rewardList, which the show fills in after the rest has been loaded.
 * BaseAppInfo.createFromAdvertDetails reads the ids here and the tag id from the nested type data.
 */
package com.meltara.speech.voicereadsdk.bean.resp.distribute;

import com.meltara.speech.voicereadsdk.bean.resp.RewardConfig;

import java.util.List;

import app.landing.RewardCache;

/**
 * A distributed ad: what it is (type "0".."15"), its ids, prices, red packet and reward rule, and the rewards the
 * show built for it.
 */
public class AdvertDistributeDetails {
    private String logId;
    private String openLogId;
    private String adId;
    private String adName;
    private String adNameSuffix;
    private String iconUrl;
    /**
     * Kept as a string, so any comparison with a type has to use string values such as "0".
     */
    private String advertType;
    private String packageName;
    private String titleId;
    private String sloganId;
    private String pageId;
    private String voiceId;
    /**
     * Dereferenced without a check by BaseAppInfo.createFromAdvertDetails, so it must be set
     * before that call.
     */
    private AdvertTypeData advertTypeData;
    private RedPackageConfig readPackageConfig;
    private RewardConfig rewardConfig;
    private List<RewardCache.RewardEntry> rewardList;

    public String getLogId() { return logId; }
    public String getOpenLogId() { return openLogId; }
    public String getAdId() { return adId; }
    public String getAdName() { return adName; }
    public String getAdNameSuffix() { return adNameSuffix; }
    public String getIconUrl() { return iconUrl; }
    public String getAdvertType() { return advertType; }
    public String getPackageName() { return packageName; }
    public String getTitleId() { return titleId; }
    public String getSloganId() { return sloganId; }
    public String getPageId() { return pageId; }
    public String getVoiceId() { return voiceId; }
    public AdvertTypeData getAdvertTypeData() { return advertTypeData; }
    public RedPackageConfig getReadPackageConfig() { return readPackageConfig; }
    public RewardConfig getRewardConfig() { return rewardConfig; }
    public List<RewardCache.RewardEntry> getRewardList() { return rewardList; }
    /**
     * Replaces the whole list rather than adding to it, so earlier entries are dropped.
     */
    public void setRewardList(List<RewardCache.RewardEntry> rewardList) { this.rewardList = rewardList; }
}
