package com.xq.qyad.ui.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.xq.qyad.ui.BaseAdActivity;

/** The reward of a step red packet or a good fortune: coins, coupons, and the multiple it was paid at. */
public class RewardStepRewardDialogActivity extends BaseAdActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String multiple = intent.getStringExtra("doubleBeishu");
        // A null title falls back to the default reward title. Multiple "2" reads "2倍奖励"; an empty
        // one hides the line.
        showRewardScreen(null, intent.getStringExtra("coin"), intent.getStringExtra("txq"),
                TextUtils.isEmpty(multiple) ? null : multiple + "倍奖励", intent.getIntExtra("scene", 0));
    }
}
