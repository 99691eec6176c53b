package com.meltara.speech.voicereadsdk.constant;

/**
 * Error codes the SDK hands to the host's listeners, beside the literal ones (50003 not initialised, 50004 page not
 * opened, 50005 already showing, 50006 busy).
 */
public class VoiceConstant {
    /** The request did not reach the server or had no answer. */
    public static final int NET_ERROR_CODE = 50001;
    /** The server answered without the ad details. */
    public static final int NO_AD_DETAIL = 50002;
    /** showAd without a loaded ad. */
    public static final int AD_OVERDUE = 50007;
    /** Multiple rewards enabled, but neither the server nor the listener gives a reward. */
    public static final int REWARD_INFO_ERROR = 50008;
    /** The recorder failed. */
    public static final int RECORD_ERROR = 50009;
}
