package com.meltara.speech.voicereadsdk.bean;

/** The voice check answer: the read matched; play the server's success audio when useServiceReadSuccessAudio is 1. */
public class MatchContentResultBean {
    /**
     * Kept as the server's int; by the class rule only 1 selects playing audio.
     */
    private int useServiceReadSuccessAudio;
    private String audio;

    public int getUseServiceReadSuccessAudio() { return useServiceReadSuccessAudio; }
    public String getAudio() { return audio; }
}
