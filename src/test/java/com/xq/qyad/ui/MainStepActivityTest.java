/*
 * Checks MainStepActivity against HostStandIn's server: the startup requests and what ConfigStore
 * keeps from them, tab switching by tap and by intent, the task reward flow, a refused base
 * config, the location listener on close, and the exit panel and background cover. setUp grants
 * coarse location, clears the base config held by the ConfigStore singleton and launches the
 * screen. It then waits until the tab strip exists and exactly one daily report has arrived.
 * server.received(path) lists the recorded requests for a path, and the tests use it both to wait
 * and to count. tearDown destroys the screen before stopping the server.
 */
package com.xq.qyad.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.rsl.jsdr.R;
import com.xq.qyad.HostStandIn;
import com.xq.qyad.ui.dialog.RewardAdFullActivity;
import com.xq.qyad.ui.mine.MineFragment;
import com.xq.qyad.ui.step.StepFtagment;
import com.xq.qyad.ui.task.TaskFragment;

import java.util.Calendar;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.core.ads.network.ServiceManager;
import app.main.core.helper.util.AppPrefs;
import app.main.core.helper.util.ConfigStore;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainStepActivityTest {
    private StandInServer server;
    private ActivityController<MainStepActivity> controller;
    private MainStepActivity activity;

    @Before
    public void setUp() throws Exception {
        server = HostStandIn.start();
        // Location is granted: no permission screen among the started ones.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // ConfigStore is a singleton that outlives each test, so the base config is cleared to
        // make this launch fetch it again.
        ConfigStore.getInstance().setBaseConfig(null);
        controller = Robolectric.buildActivity(MainStepActivity.class).setup();
        activity = controller.get();
        HostStandIn.await(() -> activity.tabStrip != null && server.received("/report/daily").size() == 1);
    }

    @After
    public void tearDown() {
        controller.destroy();
        server.stop();
    }

    /** The startup requests are answered and stored, the four tabs are built, tabs switch by tap and by intent. */
    @Test
    public void launchRunsStartupRequestsAndSwitchesTabs() throws Exception {
        // Each startup path must have been requested exactly once; the path is the assertion
        // message, so a failure names it.
        for (String path : new String[]{"/user/login", "/tx/tips", "/config/base", "/config/version", "/config/double"}) {
            assertEquals(path, 1, server.received(path).size());
        }
        // The double config may land after the daily report that setUp waited for, so it is
        // awaited here.
        HostStandIn.await(() -> ConfigStore.getInstance().getDoubleConfig() != null);
        assertTrue(ConfigStore.getInstance().hasBaseConfig());
        assertEquals(2, ConfigStore.getInstance().getTipList().size());
        // One child of the navigation per tab: step, task, a third tab and mine.
        assertEquals(4, activity.binding.tabNavigation.getChildCount());
        assertTrue(activity.fragments.get(0) instanceof StepFtagment && activity.fragments.get(0).isVisible());

        activity.binding.tabNavigation.getChildAt(1).performClick();
        HostStandIn.await(() -> activity.fragments.get(1).isVisible());
        assertTrue(activity.fragments.get(1) instanceof TaskFragment);
        assertTrue(activity.fragments.get(0).isHidden());

        // newIntent with "index" 3 switches to the mine tab and hides the task tab.
        controller.newIntent(new Intent(activity, MainStepActivity.class).putExtra("index", 3));
        HostStandIn.await(() -> activity.fragments.get(3).isVisible());
        assertTrue(activity.fragments.get(3) instanceof MineFragment);
        assertTrue(activity.fragments.get(1).isHidden());
        // An index of 7 is outside the four tabs; the mine tab stays visible, checked right away
        // with no wait.
        controller.newIntent(new Intent(activity, MainStepActivity.class).putExtra("index", 7));
        assertTrue(activity.fragments.get(3).isVisible());
    }

    /** A task's reward video comes back to the tasks tab, which claims the row's coins plus the video's and shows them. */
    @Test
    public void taskVideoRewardIsClaimedAndShown() throws Exception {
        // Selects the tasks tab directly, without tapping the navigation.
        activity.tabStrip.setSelect(1);
        TaskFragment tasks = (TaskFragment) activity.fragments.get(1);
        HostStandIn.await(() -> tasks.taskList != null && tasks.taskList.getChildCount() == 2);
        TextView row = tasks.taskList.getChildAt(0).findViewById(R.id.task_name);
        assertEquals("看视频领金币 +100", row.getText().toString());
        tasks.taskList.getChildAt(0).findViewById(R.id.task_go).performClick();
        HostStandIn.await(() -> server.received("/task/scene").size() == 1);
        // The scene request carries scene 7 and the ecpm as a string.
        assertEquals("{\"scene\":7,\"ecpm\":\"12.5\"}", server.received("/task/scene").get(0).body);
        // A one-slot array lets the lambda keep the found intent; each round consumes one started
        // activity and skips any that is not the reward screen.
        Intent[] screen = {null};
        HostStandIn.await(() -> {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(RewardAdFullActivity.class.getName())) {
                screen[0] = next;
            }
            return screen[0] != null;
        });
        assertEquals(RewardAdFullActivity.class.getName(), screen[0].getComponent().getClassName());
        assertEquals("200", screen[0].getStringExtra("coin")); // the row's 100 and the video's 100
        // The scene from the scene request is passed on to the reward screen.
        assertEquals(7, screen[0].getIntExtra("scene", 0));
    }

    /** When the server refuses the base config, the main screen still gets its tabs. */
    @Test
    public void refusedBaseConfigStillBuildsTabs() throws Exception {
        // A second server whose "/config/base" answers code 0 with a refusal; the new screen
        // reaches it through the system property set next.
        StandInServer refusing = StandInServer.start();
        refusing.on("/config/base", r -> Map.of("code", 0, "msg", "refused"));
        System.setProperty(ServiceManager.SERVER_PROPERTY, refusing.url());
        ConfigStore.getInstance().setBaseConfig(null);
        ActivityController<MainStepActivity> second = Robolectric.buildActivity(MainStepActivity.class).setup();
        HostStandIn.await(() -> second.get().tabStrip != null);
        assertEquals(4, second.get().binding.tabNavigation.getChildCount());
        // Even with the base config refused, the first tab's fragment is added.
        assertTrue(second.get().fragments.get(0).isAdded());
        second.destroy();
        refusing.stop();
    }

    /** Closed before any location fix: the location service lets go of the screen's listener. */
    @Test
    public void closedBeforeALocationFixStopsLocating() throws Exception {
        ActivityController<MainStepActivity> second = Robolectric.buildActivity(MainStepActivity.class).setup();
        HostStandIn.await(() -> second.get().tabStrip != null);
        LocationManager locations = second.get().getSystemService(LocationManager.class);
        // The location listener is registered once setup is done, and destroy must remove it even
        // though no fix ever arrived.
        assertTrue(shadowOf(locations).getLocationUpdateListeners().contains(second.get().locationListener));
        second.destroy();
        assertFalse(shadowOf(locations).getLocationUpdateListeners().contains(second.get().locationListener));
    }

    /** Back shows the exit panel with a native ad; background puts the white cover up, front takes it down. */
    @Test
    public void backShowsExitPanelAndBackgroundCoversTheScreen() throws Exception {
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.binding.bannerLayout.getVisibility());
        // The exit panel's native ad reports that it was seen, with scene 24.
        HostStandIn.await(() -> server.received("/report/ad/looked").size() == 1);
        TextView title = activity.binding.bannerAdView.findViewById(R.id.native_ad_title);
        assertEquals("Stand-in ad", title.getText().toString());
        assertTrue(server.received("/report/ad/looked").get(0).body.contains("\"scene\":24"));
        activity.binding.bannerClose.performClick();
        assertEquals(View.GONE, activity.binding.bannerLayout.getVisibility());

        // Sending the screen to the background puts backView onto the binding's root.
        controller.pause().stop();
        // The same day number of an earlier month does not count as today's check.
        AppPrefs.setLastUpdateCheckDay(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        assertNotNull(activity.backView);
        assertEquals(activity.binding.getRoot(), activity.backView.getParent());
        // Back in front, backView is removed and set to null, and the version check runs again,
        // giving a second "/config/version" request.
        controller.restart().start().resume();
        assertEquals(null, activity.backView);
        HostStandIn.await(() -> server.received("/config/version").size() == 2);

        activity.onBackPressed();
        // The exit panel's action button on a second back press finishes the screen.
        activity.binding.bannerAction.performClick();
        assertTrue(activity.isFinishing());
    }
}
