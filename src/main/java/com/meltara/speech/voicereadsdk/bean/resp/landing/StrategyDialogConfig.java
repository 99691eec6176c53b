package com.meltara.speech.voicereadsdk.bean.resp.landing;

import java.io.Serializable;

/**
 * The read-paper failure guide page: the video that shows how to read; the page gets it as an Intent extra.
 */
public class StrategyDialogConfig implements Serializable {
    /**
     * Serializable so it fits an Intent extra; any field added must be serialisable too.
     */
    private String videoUrl;

    public String getVideoUrl() { return videoUrl; }
}
