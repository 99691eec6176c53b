/*
 * Builds three reward activities directly from intents that carry the extras their callers would
 * put, then checks the texts those extras produce. The text helper returns an empty string for any
 * view that is not VISIBLE, so hidden fields and empty ones compare the same way. Only the full
 * screen is waited on for its ad report with scene 7, and only it is closed, with RESULT_OK. setUp
 * and tearDown start and stop the server from HostStandIn for each test.
 */
package com.xq.qyad.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.rsl.jsdr.R;
import com.xq.qyad.HostStandIn;
import com.xq.qyad.ui.RewardDialogAdActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RewardScreensTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = HostStandIn.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        // The view must exist under this id, or getVisibility throws NullPointerException.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    /** The three reward screens show the extras their callers put, with a native ad of the scene, and close. */
    @Test
    public void rewardScreensShowTheirExtras() throws Exception {
        Intent full = new Intent(RuntimeEnvironment.getApplication(), RewardAdFullActivity.class)
                .putExtra("coin", "300").putExtra("txq", "1").putExtra("scene", 7)
                .putExtra("appName", "").putExtra("phoneFragmentNum", "2");
        Activity fullScreen = Robolectric.buildActivity(RewardAdFullActivity.class, full).setup().get();
        assertEquals("恭喜获得", text(fullScreen, R.id.reward_title));
        // The "coin" extra "300" is shown with a plus sign, as "+300金币".
        assertEquals("+300金币", text(fullScreen, R.id.reward_coin));
        assertEquals("+1提现券", text(fullScreen, R.id.reward_txq));
        // The "phoneFragmentNum" extra "2" is appended after the label, giving "手机碎片+2".
        assertEquals("手机碎片+2", text(fullScreen, R.id.reward_desc));
        // The full screen's native ad reports that it was seen, with the scene extra 7 in the
        // body.
        HostStandIn.await(() -> server.received("/report/ad/looked").size() == 1);
        assertTrue(server.received("/report/ad/looked").get(0).body.contains("\"scene\":7"));
        fullScreen.findViewById(R.id.reward_close).performClick();
        // Closing sets RESULT_OK before finishing, so a caller waiting for a result sees success.
        assertEquals(Activity.RESULT_OK, shadowOf(fullScreen).getResultCode());
        assertTrue(fullScreen.isFinishing());

        Intent step = new Intent(RuntimeEnvironment.getApplication(), RewardStepRewardDialogActivity.class)
                .putExtra("coin", "800").putExtra("scene", 35).putExtra("txq", "1").putExtra("doubleBeishu", "3");
        Activity stepScreen = Robolectric.buildActivity(RewardStepRewardDialogActivity.class, step).setup().get();
        assertEquals("+800金币", text(stepScreen, R.id.reward_coin));
        // The "doubleBeishu" extra "3" is shown as the multiplier in the description.
        assertEquals("3倍奖励", text(stepScreen, R.id.reward_desc));

        Intent message = new Intent(RuntimeEnvironment.getApplication(), RewardDialogAdActivity.class)
                .putExtra("title", "今日次数已用完").putExtra("scene", 19).putExtra("onlyShow", false);
        Activity dialog = Robolectric.buildActivity(RewardDialogAdActivity.class, message).setup().get();
        assertEquals("今日次数已用完", text(dialog, R.id.reward_title));
        // No "coin" extra was put, so the coin view is hidden or empty and the helper gives "".
        assertEquals("", text(dialog, R.id.reward_coin));
        // With "onlyShow" false, the message screen still shows its ad view.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.reward_ad_view).getVisibility());
    }
}
