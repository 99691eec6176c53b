package com.meltara.speech.voicereadsdk.ui.activity;

/** The landing page of a web ad (advert type "1"): the ad's landing page in the web page. */
public class SpeechWebLocationActivity extends SpeechWebViewActivity {
}
