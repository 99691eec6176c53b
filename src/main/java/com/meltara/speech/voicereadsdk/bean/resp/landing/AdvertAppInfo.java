package com.meltara.speech.voicereadsdk.bean.resp.landing;

import java.util.List;

/**
 * The ad app's store facts (name, version, developer, size, permissions, privacy page) and its download: the apk
 * address, whether it goes through a promotion page first, whether the button pauses a running download, and the
 * address that opens the installed app.
 */
public class AdvertAppInfo {
    public String appName;
    public String appVersion;
    public String developer;
    public String appSize;
    public List<String> permissionList;
    public String privacyAgreement;
    public String downloadButtonText;
    public String downloadUrl;
    /**
     * promotionLink, downloadPause and urlScheme are int flags, not booleans, and are read
     * straight from the public fields.
     */
    public int promotionLink;
    public int downloadPause;
    public int urlScheme;
    public String adUrl;
}
