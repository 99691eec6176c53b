package com.meltara.speech.voicereadsdk.bean.resp.landing;

import com.meltara.speech.voicereadsdk.bean.resp.DuplicatesExcludeQuestion;

/**
 * Per-advert-type settings of a landing page.
 */
public class AdvertTypeConfig {
    private DuplicatesExcludeQuestion duplicatesExcludeQuestion;

    public DuplicatesExcludeQuestion getDuplicatesExcludeQuestion() { return duplicatesExcludeQuestion; }
}
