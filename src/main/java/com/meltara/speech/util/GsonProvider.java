package com.meltara.speech.util;

import com.google.gson.Gson;

/**
 * The SDK's one Gson.
 */
public class GsonProvider {
    /**
     * Shared by every caller; a Gson instance is thread-safe, so one serves all threads.
     */
    public static final Gson gson = new Gson();
}
