/*
 * Gathers the session's token and track id together with the ad's ids into one object that reports
 * use. createWithAdvertDetails reads AppPrefs at the moment of the call, so a token that changes
 * later is not seen unless setToken is called.
 */
package com.meltara.speech.voicereadsdk.bean;

import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;

import app.voice.util.AppPrefs;

/**
 * What every behaviour report says about the ad on screen.
 */
public class ReportDependData {
    private String token;
    private String trackId;
    private String adId;
    private String sloganId;
    private String voiceId;

    /**
     * details must be non-null; adId, sloganId and voiceId are taken from it as they are, null
     * included.
     */
    public static ReportDependData createWithAdvertDetails(AdvertDistributeDetails details) {
        ReportDependData data = new ReportDependData();
        data.token = AppPrefs.token;
        data.trackId = AppPrefs.trackId;
        data.adId = details.getAdId();
        data.sloganId = details.getSloganId();
        data.voiceId = details.getVoiceId();
        return data;
    }

    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getTrackId() { return trackId; }
    public void setTrackId(String trackId) { this.trackId = trackId; }
    public String getAdId() { return adId; }
    public String getSloganId() { return sloganId; }
    public String getVoiceId() { return voiceId; }
}
