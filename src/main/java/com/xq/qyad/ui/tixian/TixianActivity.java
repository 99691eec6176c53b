/*
 * Hosts the withdraw fragment in a frame built in code with id android.R.id.custom, passing
 * needBack true and isTab false so the fragment runs as a standalone page rather than a tab. The
 * two show methods start the reward screens for a result, with request codes 10081 and 10086
 * telling the two results apart.
 */
package com.xq.qyad.ui.tixian;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.xq.qyad.ui.BaseAdActivity;
import com.xq.qyad.ui.RewardDialogAdActivity;
import com.xq.qyad.ui.dialog.RewardAdFullActivity;

/** The withdraw page on its own (with a back action), and the reward screens it opens. */
public class TixianActivity extends BaseAdActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frame = new FrameLayout(this);
        frame.setId(android.R.id.custom);
        setContentView(frame);
        // Only on first creation; after a recreation the fragment manager restores the fragment
        // itself, and adding another would stack a second copy.
        if (savedInstanceState == null) {
            TixianFragment fragment = new TixianFragment();
            Bundle args = new Bundle();
            args.putBoolean("needBack", true);
            args.putBoolean("isTab", false);
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(android.R.id.custom, fragment).commit();
        }
    }

    public void showRewardDialog(String title, int scene) {
        Intent i = new Intent(this, RewardDialogAdActivity.class);
        i.putExtra("title", title);
        i.putExtra("scene", scene);
        // onlyShow is always false from this page.
        i.putExtra("onlyShow", false);
        startActivityForResult(i, 10081);
    }

    public void showRewardFullAd(String title, String des, String rp, int scene) {
        Intent i = new Intent(this, RewardAdFullActivity.class);
        i.putExtra("title", title);
        i.putExtra("des", des);
        i.putExtra("rp", rp);
        i.putExtra("scene", scene);
        startActivityForResult(i, 10086);
    }
}
