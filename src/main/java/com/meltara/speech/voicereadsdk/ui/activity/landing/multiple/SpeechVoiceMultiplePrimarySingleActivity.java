package com.meltara.speech.voicereadsdk.ui.activity.landing.multiple;

import com.meltara.speech.base.BaseActivity2;

/** A page the landing routing opens with the "extra_landing_page_details" extra; its content comes with its issue. */
public class SpeechVoiceMultiplePrimarySingleActivity extends BaseActivity2 {
}
