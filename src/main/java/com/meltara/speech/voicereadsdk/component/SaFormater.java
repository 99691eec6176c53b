package com.meltara.speech.voicereadsdk.component;

import java.util.Map;

/**
 * The web pages' formatting helpers (format1 over a map of fields, format2 over a text, format3 to bytes). Their
 * algorithm is not in this tree, so none is made up: each refuses, and the bridge answers the page's text as given,
 * as it does on any failure.
 */
public class SaFormater {
    /**
     * This always throws, whatever the map holds, null included.
     */
    public static String format1(Map<String, String> fields) {
        throw new UnsupportedOperationException("format1 is not available");
    }

    /**
     * This always throws; it never returns a text.
     */
    public static String format2(String text) {
        throw new UnsupportedOperationException("format2 is not available");
    }

    /**
     * This always throws; no bytes are ever returned.
     */
    public static byte[] format3(String text) {
        throw new UnsupportedOperationException("format3 is not available");
    }
}
