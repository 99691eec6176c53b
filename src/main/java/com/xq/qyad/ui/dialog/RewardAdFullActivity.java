package com.xq.qyad.ui.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.xq.qyad.ui.BaseAdActivity;

/**
 * The reward result: the coins and coupons got, or a red packet's money with a title and description, the app
 * and phone fragments a task gave, and a native ad of the scene.
 */
public class RewardAdFullActivity extends BaseAdActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String rp = intent.getStringExtra("rp");
        String appName = intent.getStringExtra("appName");
        String fragments = intent.getStringExtra("phoneFragmentNum");
        StringBuilder desc = new StringBuilder();
        // Each present part goes on its own line, with a newline only after an earlier part.
        // Example: rp "0.3" and fragments "2" give "0.3元\n手机碎片+2".
        if (!TextUtils.isEmpty(intent.getStringExtra("des"))) desc.append(intent.getStringExtra("des"));
        if (!TextUtils.isEmpty(rp)) desc.append(desc.length() > 0 ? "\n" : "").append(rp).append("元");
        if (!TextUtils.isEmpty(appName)) desc.append(desc.length() > 0 ? "\n" : "").append(appName);
        if (!TextUtils.isEmpty(fragments)) desc.append(desc.length() > 0 ? "\n" : "").append("手机碎片+").append(fragments);
        // An empty desc hides the description line.
        showRewardScreen(intent.getStringExtra("title"), intent.getStringExtra("coin"), intent.getStringExtra("txq"),
                desc.toString(), intent.getIntExtra("scene", 0));
    }
}
