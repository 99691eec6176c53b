package com.meltara.speech.voicereadsdk.ui.activity.enter;

import android.os.Bundle;

import com.meltara.speech.base.BaseActivity2;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;

import java.util.Collections;

import app.landing2.LandingPageActivity;
import app.speech.step.StepChain;

/**
 * The page a show opens: it runs the landing step, which opens the red packet page or the ad's landing page.
 */
public class SpeechVoiceEnterSloganActivity extends BaseActivity2 {
    public StepChain chain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LandingPageDetails details = getIntent().getParcelableExtra("extra_landing_page_details");
        // The chain has a single step, and that landing step decides which page opens.
        chain = new StepChain(Collections.singletonList(new LandingPageActivity(this, details)));
        chain.proceed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The chain is cancelled so that its step does not go on after this page is gone.
        chain.cancel();
    }
}
