/*
 * Robolectric tests for TixianActivity, the withdrawal page. setUp starts the server, puts the
 * fixture's base_config into ConfigStore and sets credits to 12800. Each test opens the page,
 * waits for its data to fill the bottom button, and may pick the first entry of
 * tx_bottom_recycler. It then checks the video gate, the withdraw request body, the result
 * screen's rp extra and the day saved in AppPrefs. open() is the shared way in for the later
 * tests.
 */
package com.xq.qyad.ui.tixian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.rsl.jsdr.R;
import com.xq.qyad.HostStandIn;
import com.xq.qyad.bean.config.MBaseConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import app.main.core.helper.util.AppPrefs;
import app.main.core.helper.util.ConfigStore;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TixianActivityTest {
    /**
     * Started per test and stopped in tearDown; withdrawWithoutDataDoesNothing stops it early.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = HostStandIn.start();
        // Uses the same host.json fixture the server answers from, so both agree on the base
        // config.
        ConfigStore.getInstance().setBaseConfig(new Gson().fromJson(
                StandInServer.Json.data("host.json").get("base_config"), MBaseConfig.class));
        // The account as the app's start left it (the user center's answer).
        ConfigStore.getInstance().setCredits(12800);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Pick the coin option, withdraw after the required video; the result screen, the day recorded. */
    @Test
    public void withdrawsAfterVideo() throws Exception {
        TixianActivity activity = Robolectric.buildActivity(TixianActivity.class).setup().get();
        TextView button = activity.findViewById(R.id.tx_bottom_money_btn);
        // Waits for both the data request and the filled button, since the button text is set only
        // from the reply.
        HostStandIn.await(() -> server.received("/tx/data").size() >= 1 && button.getText().length() > 0);
        assertEquals("12800", ((TextView) activity.findViewById(R.id.tx_coin_coin)).getText().toString());

        RecyclerView coins = activity.findViewById(R.id.tx_bottom_recycler);
        // Rows exist only after measure and layout; the 1080 by 400 bounds hold the first option.
        coins.measure(0, 0);
        coins.layout(0, 0, 1080, 400);
        coins.getChildAt(0).performClick();
        assertEquals("0.3元", ((TextView) activity.findViewById(R.id.tx_bottom_money)).getText().toString());
        assertEquals("提现", button.getText().toString());

        button.performClick();
        activity.findViewById(R.id.video_reward_confirm).performClick();
        HostStandIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals("0.3", result.getStringExtra("rp"));
        // cash_id 1 is the first coin option chosen above.
        assertTrue(server.received("/tx/withdraw").get(0).body.contains("\"cash_id\":1"));
        // A positive day shows the withdrawal was recorded in AppPrefs after the video.
        assertTrue(AppPrefs.getTxDay() > 0);
    }

    /** The page with its data in; the coin option (the bottom list's first) chosen when asked. */
    private TixianActivity open(boolean coinOption) throws Exception {
        TixianActivity activity = Robolectric.buildActivity(TixianActivity.class).setup().get();
        TextView button = activity.findViewById(R.id.tx_bottom_money_btn);
        // Waits only for the button text, which is filled once the data has arrived.
        HostStandIn.await(() -> button.getText().length() > 0);
        if (coinOption) {
            RecyclerView coins = activity.findViewById(R.id.tx_bottom_recycler);
            coins.measure(0, 0);
            coins.layout(0, 0, 1080, 400);
            coins.getChildAt(0).performClick();
        }
        return activity;
    }

    /** Condition type 2, today's day number on record from an earlier month's withdrawal: the video is asked. */
    @Test
    public void videoDayOfAnEarlierMonthStillAsksForTheVideo() throws Exception {
        MBaseConfig config = new Gson().fromJson(StandInServer.Json.data("host.json").get("base_config"), MBaseConfig.class);
        config.condition_type = 2;
        ConfigStore.getInstance().setBaseConfig(config);
        // Only a day-of-month number is stored, so today's number can stand for a withdrawal in an
        // earlier month.
        AppPrefs.saveTxDay(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        TixianActivity activity = open(true);
        activity.findViewById(R.id.tx_bottom_money_btn).performClick();
        // The video prompt's confirm view exists, so the button asked for a video rather than
        // withdrawing directly.
        assertNotNull(activity.findViewById(R.id.video_reward_confirm));
    }

    /** Only coin options served (all in the bottom list): the first is chosen and can be withdrawn. */
    @Test
    public void onlyCoinOptionsChooseTheFirst() throws Exception {
        TixianActivity activity = open(false);
        TixianFragment page = (TixianFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.custom);
        // Keeps only the cash_type 1 entries, the coin options, then binds the trimmed data again.
        page.txData.getCash().removeIf(cash -> cash.getCash_type() != 1);
        page.bindTxData(page.txData);
        assertEquals("0.3元", ((TextView) activity.findViewById(R.id.tx_bottom_money)).getText().toString());
        assertEquals("提现", ((TextView) activity.findViewById(R.id.tx_bottom_money_btn)).getText().toString());
    }

    /** The withdraw button tapped with no data (the request failed): nothing happens. */
    @Test
    public void withdrawWithoutDataDoesNothing() throws Exception {
        // Stopping the server first makes the data request fail, so the page has no data when the
        // button is tapped.
        server.stop();
        TixianActivity activity = Robolectric.buildActivity(TixianActivity.class).setup().get();
        activity.findViewById(R.id.tx_bottom_money_btn).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
