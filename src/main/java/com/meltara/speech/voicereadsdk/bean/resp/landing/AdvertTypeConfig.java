package com.meltara.speech.voicereadsdk.bean.resp.landing;

/**
 * What a landing page shows for the ad: its introduction, its web page and its button texts.
 */
public class AdvertTypeConfig {
    private String adIntroduce;
    private String landingUrl;
    private PageConfig pageConfig;

    public String getAdIntroduce() { return adIntroduce; }
    public String getLandingUrl() { return landingUrl; }
    public PageConfig getPageConfig() { return pageConfig; }
}
