package com.meltara.speech.voicereadsdk.ui.activity.introduce;

/**
 * Whether an intro page is in the foreground, so that late dialog clicks are dropped.
 */
public class PageState {
    /**
     * The intro pages set this to true in onResume and to false in onPause.
     */
    public boolean active;
}
