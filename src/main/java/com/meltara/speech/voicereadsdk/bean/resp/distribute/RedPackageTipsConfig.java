package com.meltara.speech.voicereadsdk.bean.resp.distribute;

/** The red packet's texts: before opening (may hold ${duration}), while reading, and on success. */
public class RedPackageTipsConfig {
    /**
     * start may contain ${duration}, which is left for the reader to fill in.
     */
    private String start;
    private String read;
    private String success;

    public String getStart() { return start; }
    public String getRead() { return read; }
    public String getSuccess() { return success; }
}
