package com.meltara.speech.voicereadsdk.bean.resp.distribute;

import com.meltara.speech.voicereadsdk.bean.resp.MicPermission;

import java.util.Map;

/**
 * The red packet page of a distributed ad: whether it shows, and its kind (2 = shake, 3 = read the slogan aloud),
 * the slogan and its audio, the tips (pageTipsConfig by key: "tip_waiting", "tip_verify", ...), the close button
 * and the auto-open wait.
 */
public class RedPackageConfig {
    private int isShow;
    /**
     * Only 2 (shake) and 3 (read the slogan aloud) are named kinds; isShow is an int flag, not a
     * boolean.
     */
    private int redPackageType;
    private String slogan;
    private String sloganVoiceUrl;
    private int sloganCheckType;
    private int autoOpenSecond;
    private int quitDialogIsShow;
    /**
     * Like every nested config here, this is null when absent, so check it before reading its
     * texts.
     */
    private RedPackageTipsConfig redPackageTipsConfig;
    /**
     * The tips are keyed by names such as "tip_waiting". A key missing from the map makes get
     * return null, and the map itself may be null.
     */
    private Map<String, String> pageTipsConfig;
    private CloseButtonConfig closeButtonConfig;
    private MicPermission micPermissionConfig;

    public int getIsShow() { return isShow; }
    public int getRedPackageType() { return redPackageType; }
    public String getSlogan() { return slogan; }
    public String getSloganVoiceUrl() { return sloganVoiceUrl; }
    public int getSloganCheckType() { return sloganCheckType; }
    public int getAutoOpenSecond() { return autoOpenSecond; }
    public int getQuitDialogIsShow() { return quitDialogIsShow; }
    public RedPackageTipsConfig getRedPackageTipsConfig() { return redPackageTipsConfig; }
    public Map<String, String> getPageTipsConfig() { return pageTipsConfig; }
    public CloseButtonConfig getCloseButtonConfig() { return closeButtonConfig; }
    public MicPermission getMicPermissionConfig() { return micPermissionConfig; }
}
