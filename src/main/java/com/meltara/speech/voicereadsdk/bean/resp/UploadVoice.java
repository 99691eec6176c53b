package com.meltara.speech.voicereadsdk.bean.resp;

/** The answer to a voice upload: the content recognised in it. */
public class UploadVoice {
    /**
     * This is null when the answer carries no recognised content.
     */
    private String voiceContent;

    public String getVoiceContent() { return voiceContent; }
}
