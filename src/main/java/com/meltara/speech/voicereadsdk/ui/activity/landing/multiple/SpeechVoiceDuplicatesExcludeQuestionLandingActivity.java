package com.meltara.speech.voicereadsdk.ui.activity.landing.multiple;

/**
 * The multiple-reward landing opened when the anti-duplicate question was asked on the way; it is the same page.
 */
public class SpeechVoiceDuplicatesExcludeQuestionLandingActivity extends SpeechVoiceMultiplePrimaryLandingActivity {
}
