/*
 * Holds the SDK's version name as a compile-time string constant.
 */
package com.meltara.speech.voicereadsdk.constant;

public class SDKConstant {
    public static final String SDK_VERSION_NAME = "1.0.0";
}
