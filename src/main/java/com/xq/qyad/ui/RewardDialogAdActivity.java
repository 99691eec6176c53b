package com.xq.qyad.ui;

import android.os.Bundle;
import android.view.View;

import com.rsl.jsdr.R;

/** A message about a reward (often why there is none) for a scene; with a native ad unless it only shows. */
public class RewardDialogAdActivity extends BaseAdActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scene is 0 when the extra is absent.
        int scene = getIntent().getIntExtra("scene", 0);
        showRewardScreen(getIntent().getStringExtra("title"), null, null, null, scene);
        // Only the ad frame is hidden, after showRewardScreen has already asked for the native ad.
        if (getIntent().getBooleanExtra("onlyShow", false)) findViewById(R.id.reward_ad_view).setVisibility(View.GONE);
    }
}
