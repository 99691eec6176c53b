package com.meltara.speech.voicereadsdk.bean.resp.distribute;

/**
 * The red packet page of a distributed ad: whether it shows, and its kind (3 = read the slogan aloud).
 */
public class RedPackageConfig {
    private int isShow;
    private int redPackageType;

    public int getIsShow() { return isShow; }
    public int getRedPackageType() { return redPackageType; }
}
