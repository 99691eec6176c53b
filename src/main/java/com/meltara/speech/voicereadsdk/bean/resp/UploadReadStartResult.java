/*
 * Answers the start of a read with an int open type and the read address.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

public class UploadReadStartResult {
    private int openType;
    private String readUrl;

    public int getOpenType() { return openType; }
    public String getReadUrl() { return readUrl; }
}
