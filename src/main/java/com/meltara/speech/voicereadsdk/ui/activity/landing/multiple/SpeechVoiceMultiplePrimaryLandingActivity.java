package com.meltara.speech.voicereadsdk.ui.activity.landing.multiple;

import android.os.Bundle;

/**
 * The landing of a multiple-reward ad after its slogan was read: the reward for it is celebrated on arrival.
 */
public class SpeechVoiceMultiplePrimaryLandingActivity extends LandingPageHost {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The celebration runs only on first creation, so a recreated page does not celebrate the
        // same reward again.
        if (savedInstanceState == null) {
            celebrate(reward, 0);
        }
    }
}
