package com.meltara.speech.voicereadsdk.ui.activity.landing.download;

/** The download landing page for the clock card modes (105, 202): the card page in its plainest form. */
public class SpeechVoiceDownloadLandingClockActivity extends SpeechVoiceDownloadLandingCardActivity {
}
