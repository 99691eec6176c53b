/*
 * Shows the reward screen titled with the login award string, with no coin, coupon or description
 * lines, over scene 0's native ad.
 */
package com.xq.qyad.ui.dialog;

import android.os.Bundle;

import com.rsl.jsdr.R;
import com.xq.qyad.ui.BaseAdActivity;

/** The new user's award prompt. */
public class LoginDialogActivity extends BaseAdActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showRewardScreen(getString(R.string.login_award), null, null, null, 0);
    }
}
