package com.meltara.speech.landing;

import android.os.Bundle;

import com.meltara.speech.base.BaseActivity2;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;

/**
 * The base of the landing screens that pay a reward: it holds the ad of the landing page it was opened with.
 */
public class LandingRewardActivity extends BaseActivity2 {
    public LandingPageDetails landingDetails;
    public AdvertDistributeDetails advertDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Whoever starts this screen must put the details under this key; the next line reads the
        // ad from them.
        landingDetails = getIntent().getParcelableExtra("extra_landing_page_details");
        advertDetails = landingDetails.getAdvertDetails();
    }
}
