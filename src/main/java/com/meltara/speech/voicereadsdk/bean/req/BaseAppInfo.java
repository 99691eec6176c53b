/*
 * Builds a click report's app description from a distributed ad's details, and lets the log and
 * tag ids be replaced afterwards.
 */
package com.meltara.speech.voicereadsdk.bean.req;

import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;

/**
 * The app an ad downloads, as its click report names it.
 */
public class BaseAppInfo {
    private String adId;
    private String adName;
    private String packageName;
    private String logId;
    private String tagId;

    /**
     * Copies the ad's ids, name and package, and takes tagId from the nested advert type data, so
     * that data must be present or a NullPointerException is thrown.
     */
    public static BaseAppInfo createFromAdvertDetails(AdvertDistributeDetails details) {
        BaseAppInfo info = new BaseAppInfo();
        info.adId = details.getAdId();
        info.adName = details.getAdName();
        info.packageName = details.getPackageName();
        info.logId = details.getLogId();
        info.tagId = details.getAdvertTypeData().getTagId();
        return info;
    }

    /**
     * Overwrites the log id copied from the ad's details, for a report whose log id differs.
     */
    public void setLogId(String logId) { this.logId = logId; }
    public void setTagId(String tagId) { this.tagId = tagId; }
}
