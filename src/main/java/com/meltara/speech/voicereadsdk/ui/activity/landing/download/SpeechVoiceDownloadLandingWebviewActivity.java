package com.meltara.speech.voicereadsdk.ui.activity.landing.download;

import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebViewActivity;

/** The download landing page for the web card modes (106, 203): the ad's landing page with the download button. */
public class SpeechVoiceDownloadLandingWebviewActivity extends SpeechWebViewActivity {
}
