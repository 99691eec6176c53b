/*
 * Callback pair through which a voice ad load reports success or an error code.
 */
package com.meltara.speech.voicereadsdk.entrance;

public interface VoiceAdLoadListener {
    void onAdLoadSuccess(float ecpm, int saySuccessMaxNum, int surplusSaySuccessNum);

    void onAdLoadError(int code, String message);
}
