package com.xq.qyad.ui.dialog;

import android.os.Bundle;
import android.widget.TextView;

import com.rsl.jsdr.R;
import com.xq.qyad.ui.BaseAdActivity;

import base.module.app.util.helper.PageJumper;

/** The daily sign prompt: the days signed in a row, and the way to the sign page. */
public class SignDialogActivity extends BaseAdActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int days = getIntent().getIntExtra("signDays", 0);
        // The description is sign_days formatted with the day count, which is 0 when the extra is
        // absent.
        showRewardScreen(getString(R.string.sign_prompt), null, null, getString(R.string.sign_days, days), 6);
        TextView go = findViewById(R.id.reward_close);
        go.setText(R.string.sign_go);
        // Replaces the close listener set by showRewardScreen, so this button sets no result; it
        // opens the sign page and finishes.
        go.setOnClickListener(v -> {
            PageJumper.openSignTask(this, 0);
            finish();
        });
    }
}
