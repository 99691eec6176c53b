/*
 * Lists the permissions the ad app requests, one per line, under a fixed title, with a close
 * button that finishes the page. start does the joining, so onCreate only sets the prepared text.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.meltara.speech.base.BaseActivity2;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.landing.AdvertAppInfo;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;

/** The permissions the ad app asks for, one a line. */
public class SpeechVoiceAppPermissionActivity extends BaseActivity2 {

    public static void start(Activity activity, LandingPageDetails details, AdvertAppInfo appInfo) {
        // Joining with "\n" turns a two-entry list into the single string "first\nsecond", so the
        // page needs only a string extra; the details extra is passed along but not read here.
        activity.startActivity(new Intent(activity, SpeechVoiceAppPermissionActivity.class)
                .putExtra("extra_landing_page_details", details)
                .putExtra("extra_permissions", TextUtils.join("\n", appInfo.permissionList)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the app info layout; only the title and the content text differ.
        setContentView(R.layout.xlx_voice_activity_app_info);
        findViewById(R.id.xlx_voice_iv_close).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.xlx_voice_tv_title)).setText(R.string.xlx_voice_app_permission);
        ((TextView) findViewById(R.id.xlx_voice_tv_content)).setText(getIntent().getStringExtra("extra_permissions"));
    }
}
