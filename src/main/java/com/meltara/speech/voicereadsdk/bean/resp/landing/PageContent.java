/*
 * Holds a landing page's ad card: the app's icon, name, intro and button text, a list of tags each
 * made of an icon and a text, and the room's common phrases.
 */
package com.meltara.speech.voicereadsdk.bean.resp.landing;

import java.util.List;

/** The ad card of a landing page: the app, its tags, and the room's common phrases. */
public class PageContent {
    private List<AdTagDTO> adTags;
    private String appIcon;
    private String appName;
    private String adIntroduce;
    private String appButton;
    private List<String> commonWords;

    public List<AdTagDTO> getAdTags() { return adTags; }
    public String getAppIcon() { return appIcon; }
    public String getAppName() { return appName; }
    public String getAdIntroduce() { return adIntroduce; }
    public String getAppButton() { return appButton; }
    public List<String> getCommonWords() { return commonWords; }

    /**
     * One tag shown on the card, an icon with its text; both are strings.
     */
    public static class AdTagDTO {
        private String icon;
        private String text;

        public String getIcon() { return icon; }
        public String getText() { return text; }
    }
}
