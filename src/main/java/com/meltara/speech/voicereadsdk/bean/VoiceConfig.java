/*
 * Holds the host's SDK settings; the app id and the debug and toast flags are fixed when it is
 * built.
 */
package com.meltara.speech.voicereadsdk.bean;

/**
 * The host's SDK settings.
 */
public class VoiceConfig {
    private final String appId;
    private final boolean debug;
    private final boolean showToast;
    /**
     * The only setting that can change after construction; it starts at 1 until the host sets
     * another value.
     */
    private int debugAdvertType = 1;

    public VoiceConfig(String appId, boolean debug, boolean showToast) {
        this.appId = appId;
        this.debug = debug;
        this.showToast = showToast;
    }

    public String getAppId() { return appId; }
    public boolean isDebug() { return debug; }
    public boolean isShowToast() { return showToast; }
    public int getDebugAdvertType() { return debugAdvertType; }
    public void setDebugAdvertType(int debugAdvertType) { this.debugAdvertType = debugAdvertType; }
}
