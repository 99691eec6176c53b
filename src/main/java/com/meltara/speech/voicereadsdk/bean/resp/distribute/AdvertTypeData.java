/*
 * Holds a distributed ad's tag id, its prices (ecpm and two icpm values) and its task settings:
 * the task type, several int flags, the uninstall tip and the source package names.
 */
package com.meltara.speech.voicereadsdk.bean.resp.distribute;

import java.util.List;

/**
 * The prices and the task kind of a distributed ad.
 */
public class AdvertTypeData {
    /**
     * Copied into a click report by BaseAppInfo.createFromAdvertDetails.
     */
    private String tagId;
    private float ecpm;
    private float icpmOne;
    private float icpmTwo;
    private int taskType;
    /**
     * These are int flags rather than booleans, so callers compare them against numbers, and a
     * missing value reads as 0.
     */
    private int isExperience;
    private int checkHasInstall;
    private int readNoReward;
    private String unInstallTips;
    private List<String> sourcePackageNames;

    public String getTagId() { return tagId; }
    public float getEcpm() { return ecpm; }
    public float getIcpmOne() { return icpmOne; }
    public float getIcpmTwo() { return icpmTwo; }
    public int getTaskType() { return taskType; }
    public int getIsExperience() { return isExperience; }
    public int getCheckHasInstall() { return checkHasInstall; }
    public int getReadNoReward() { return readNoReward; }
    public String getUnInstallTips() { return unInstallTips; }
    public List<String> getSourcePackageNames() { return sourcePackageNames; }
}
