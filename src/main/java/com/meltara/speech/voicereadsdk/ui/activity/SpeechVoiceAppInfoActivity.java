/*
 * Shows the ad app's store facts (name, version, developer and size) in one text view under a
 * fixed title, with a close button that finishes the page. The landing page details arrive as a
 * parcelable extra set by start, and onCreate reads them back under the same key.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.meltara.speech.base.BaseActivity2;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.landing.AdvertAppInfo;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;

/** The ad app's store facts: name, version, developer and size. */
public class SpeechVoiceAppInfoActivity extends BaseActivity2 {

    public static void start(Activity activity, LandingPageDetails details) {
        // The key here must match the one onCreate reads, or the details come back null.
        activity.startActivity(new Intent(activity, SpeechVoiceAppInfoActivity.class).putExtra("extra_landing_page_details", details));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_app_info);
        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(v -> finish());
        LandingPageDetails details = getIntent().getParcelableExtra("extra_landing_page_details");
        // The four fields fill the format string in this order: name, version, developer, size.
        AdvertAppInfo info = details.getAdvertAppInfo();
        ((TextView) findViewById(R.id.xlx_voice_tv_title)).setText(R.string.xlx_voice_app_info);
        ((TextView) findViewById(R.id.xlx_voice_tv_content)).setText(getString(R.string.xlx_voice_app_info_format,
                info.appName, info.appVersion, info.developer, info.appSize));
    }
}
