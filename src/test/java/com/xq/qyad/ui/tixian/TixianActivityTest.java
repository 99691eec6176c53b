package com.xq.qyad.ui.tixian;

import static org.junit.Assert.assertEquals;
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

import app.main.core.helper.util.AppPrefs;
import app.main.core.helper.util.ConfigStore;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TixianActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = HostStandIn.start();
        ConfigStore.getInstance().setBaseConfig(new Gson().fromJson(
                StandInServer.Json.data("host.json").get("base_config"), MBaseConfig.class));
        // The account as the app's start left it (the user center's answer).
        ConfigStore.getInstance().setCredits(12800);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** H10: pick the coin option, withdraw after the required video; the result screen, the day recorded. */
    @Test
    public void withdrawsAfterVideo() throws Exception {
        TixianActivity activity = Robolectric.buildActivity(TixianActivity.class).setup().get();
        TextView button = activity.findViewById(R.id.tx_bottom_money_btn);
        HostStandIn.await(() -> server.received("/tx/data").size() >= 1 && button.getText().length() > 0);
        assertEquals("12800", ((TextView) activity.findViewById(R.id.tx_coin_coin)).getText().toString());

        RecyclerView coins = activity.findViewById(R.id.tx_bottom_recycler);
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
        assertTrue(server.received("/tx/withdraw").get(0).body.contains("\"cash_id\":1"));
        assertTrue(AppPrefs.getTxDay() > 0);
    }
}
