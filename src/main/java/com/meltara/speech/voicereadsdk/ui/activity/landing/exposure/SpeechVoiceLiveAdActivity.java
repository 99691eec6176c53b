package com.meltara.speech.voicereadsdk.ui.activity.landing.exposure;

import com.meltara.speech.landing.LandingRewardActivity;

/** A page the landing routing opens with the "extra_landing_page_details" extra; its content comes with its issue. */
public class SpeechVoiceLiveAdActivity extends LandingRewardActivity {
}
