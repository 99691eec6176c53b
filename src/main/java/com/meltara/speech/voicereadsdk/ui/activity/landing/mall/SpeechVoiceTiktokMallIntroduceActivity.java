package com.meltara.speech.voicereadsdk.ui.activity.landing.mall;

import com.meltara.speech.voicereadsdk.ui.activity.landing.download.SpeechVoiceDownloadLandingCardActivity;

/** The mall ad's introduction (advert type "2"): the download card page in its plainest form. */
public class SpeechVoiceTiktokMallIntroduceActivity extends SpeechVoiceDownloadLandingCardActivity {
}
