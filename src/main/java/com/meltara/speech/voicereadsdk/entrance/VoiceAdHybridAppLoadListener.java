package com.meltara.speech.voicereadsdk.entrance;

/**
 * Like VoiceAdLoadListener, with both reward prices.
 */
public interface VoiceAdHybridAppLoadListener {
    /**
     * icpmOne and icpmTwo are the two reward prices; the other values are as in
     * VoiceAdLoadListener.
     */
    void onAdLoadSuccess(float ecpm, float icpmOne, float icpmTwo, int saySuccessMaxNum, int surplusSaySuccessNum);

    void onAdLoadError(int code, String message);
}
