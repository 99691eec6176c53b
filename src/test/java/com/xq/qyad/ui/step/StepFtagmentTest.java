package com.xq.qyad.ui.step;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.rsl.jsdr.R;
import com.xq.qyad.HostStandIn;
import com.xq.qyad.bean.task.MTaskItem;
import com.xq.qyad.ui.MainStepActivity;
import com.xq.qyad.ui.dialog.LoginDialogActivity;
import com.xq.qyad.ui.dialog.RewardAdFullActivity;
import com.xq.qyad.ui.dialog.RewardStepRewardDialogActivity;
import com.xq.qyad.ui.dialog.SignDialogActivity;
import com.xq.qyad.ui.mine.SetActivity;
import com.xq.qyad.ui.task.NewsPointView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.main.core.event.PointScrollEvent;
import app.main.core.event.ShowPointEvent;
import app.main.core.helper.LoadingDialog;
import app.main.core.helper.util.ConfigStore;
import app.main.core.view.widget.LoadingView;
import app.main.core.view.widget.RedPacketView;
import base.module.app.entity.step.OpenDayCounter;
import base.module.app.tool.util.SpHelper;
import base.module.app.widget.dialog.TxResultDialog;
import standin.StandInServer;

/** The step tab of the running app against the stand-in server and the stand-in ads. */
@RunWith(RobolectricTestRunner.class)
public class StepFtagmentTest {
    private StandInServer server;
    private ActivityController<MainStepActivity> controller;
    private MainStepActivity activity;
    private StepFtagment step;
    /**
     * The screens next() skipped over; they are taken from the shadow's queue, not put back.
     */
    private final List<Intent> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = HostStandIn.start();
        // Location is granted: no permission screen among the started ones.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        controller = Robolectric.buildActivity(MainStepActivity.class).setup();
        activity = controller.get();
        // Exact counts of 1, so later waits on a count of 2 detect a reload.
        HostStandIn.await(() -> activity.fragments != null && server.received("/task/info").size() == 1
                && server.received("/fortune/index").size() == 1);
        step = (StepFtagment) activity.fragments.get(0);
        HostStandIn.await(() -> step.mRedrainBean != null && step.viewModel.getTaskBubbleData().getValue() != null);
    }

    @After
    public void tearDown() {
        controller.destroy();
        server.stop();
    }

    /** The next started screen of the class, waiting for it; the ones before it are kept in {@link #started}. */
    private Intent next(Class<?> screen) throws Exception {
        // A one-element array, since the lambda cannot assign a local variable.
        Intent[] found = {null};
        HostStandIn.await(() -> {
            // Drains the started screens up to the first one of the class. Later ones stay queued,
            // but skipped ones cannot be found again by a later next().
            for (Intent i; found[0] == null && (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (i.getComponent().getClassName().equals(screen.getName())) found[0] = i;
                else started.add(i);
            }
            return found[0] != null;
        });
        return found[0];
    }

    private <T extends View> T overlay(Class<T> type) {
        ViewGroup root = activity.binding.getRoot();
        // Searched from the last child back, so the overlay added most recently wins.
        for (int i = root.getChildCount() - 1; i >= 0; i--) {
            if (type.isInstance(root.getChildAt(i))) return type.cast(root.getChildAt(i));
        }
        return null;
    }

    /** Confirms the "watch a video" prompt; the stand-in video plays to its reward. */
    private void watchVideo() {
        overlay(TxResultDialog.class).findViewById(R.id.video_reward_confirm).performClick();
        // The prompt removes itself on confirm.
        assertNull(overlay(TxResultDialog.class));
    }

    /** A reached step packet is claimed through a video; the award shows and the packet stays collected. */
    @Test
    public void stepPacketIsClaimedThroughVideoAndStaysCollected() throws Exception {
        assertEquals(step.computeCurrentStep() + "步", step.mLayout.tvStepCount.getText().toString());
        assertTrue(step.mLayout.stepProgress.getProgress() > 0);
        step.mLayout.stepRp1.rpIcon.performClick();
        watchVideo();
        HostStandIn.await(() -> server.received("/award/create").size() == 1);
        // type 30 matches the scene 30 the reward screen gets below.
        assertEquals("{\"ecpm\":\"12.5\",\"type\":30}", server.received("/award/create").get(0).body);
        Intent screen = next(RewardAdFullActivity.class);
        assertEquals("100", screen.getStringExtra("coin"));
        assertEquals(30, screen.getIntExtra("scene", 0));

        OpenDayCounter saved = new OpenDayCounter();
        // Read back from the prefs key, so this checks that packet 1 is saved as collected, not
        // just shown that way.
        saved.setDayCount(new SpHelper(activity).getInt("qy_open_day_status", 0));
        assertTrue(saved.isCollected(1));
        step.mLayout.stepRp1.rpIcon.performClick();
        // A collected packet opens no prompt again.
        assertNull(overlay(TxResultDialog.class));
    }

    /** Header, bubbles and their countdown; clicks routed by scene; the video task pays out. */
    @Test
    public void headerBubblesAndVideoTask() throws Exception {
        HostStandIn.await(() -> step.mLayout.tvCredits.getText().toString().equals("12800"));
        // 12800 coins at 10000 to the yuan: 12800 / 10000 = 1.28.
        assertEquals("≈ 1.28元", step.mLayout.tvMoney.getText().toString());
        assertEquals("100", step.mLayout.bubblePrice1.getText().toString());
        assertEquals("点击领取", step.mLayout.bubbleTime1.getText().toString());
        assertEquals("?", step.mLayout.bubblePrice4.getText().toString());
        // The stand-in's 30 s: the countdown's first tick is at its start.
        assertEquals("29S", step.mLayout.bubbleTime4.getText().toString());
        // Moves the clock one tick: 29S becomes 28S.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("28S", step.mLayout.bubbleTime4.getText().toString());

        // The login prompt is taken off the queue first, so the clicks below are checked against
        // an empty queue.
        next(LoginDialogActivity.class);
        step.mLayout.bubbleLayout4.performClick();
        // Bubble 4 is still counting down, so a click opens nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        step.mLayout.bubbleLayout3.performClick();
        assertEquals("还未解锁，继续看2个视频进行解锁该任务", ShadowToast.getTextOfLatestToast());
        step.mLayout.bubbleLayout2.performClick();
        assertEquals(0, next(MainStepActivity.class).getIntExtra("index", -1));

        step.mLayout.bubbleLayout1.performClick();
        HostStandIn.await(() -> server.received("/task/reward").size() == 1);
        assertEquals("{\"sgid\":1,\"ecpm\":\"12.5\"}", server.received("/task/reward").get(0).body);
        Intent screen = next(RewardAdFullActivity.class);
        assertEquals("200", screen.getStringExtra("coin"));
        assertEquals(7, screen.getIntExtra("scene", 0));
        // The task list is loaded again after the award: the second /task/info request.
        HostStandIn.await(() -> server.received("/task/info").size() == 2);
    }

    /** Configs and index; another item offers the claimable one, whose video shows the multiplier. */
    @Test
    public void goodFortuneIsClaimedWithItsMultiplier() throws Exception {
        HostStandIn.await(() -> step.mLayout.getItem1.btnGet.getText().length() > 0);
        assertEquals("2倍奖励", step.mLayout.getItem1.tvTimes.getText().toString());
        assertEquals("点击领取", step.mLayout.getItem1.btnGet.getText().toString());
        assertEquals("预计14:00\n达标", step.mLayout.goodFortune3.tvFortuneState.getText().toString());
        // The progress value follows the fortune index from the server; 50 here.
        assertEquals(50, step.mLayout.fortuneProgress.getProgress());

        step.mLayout.getItem2.btnGet.performClick();
        assertEquals("是否先领取2倍红包？", step.mLayout.tvFortuneDialogMsg.getText().toString());
        step.mLayout.fortuneDialogConfirm.performClick();
        watchVideo();
        HostStandIn.await(() -> server.received("/fortune/create").size() == 1);
        assertEquals("{\"ecpm\":\"12.5\",\"id\":1}", server.received("/fortune/create").get(0).body);
        Intent screen = next(RewardStepRewardDialogActivity.class);
        assertEquals("2", screen.getStringExtra("doubleBeishu"));
        assertEquals("200", screen.getStringExtra("coin"));
        // The claimed item changes its label once the reply is handled; the other keeps its own.
        HostStandIn.await(() -> step.mLayout.getItem1.btnGet.getText().toString().equals("明日继续"));
        assertEquals("点击领取", step.mLayout.getItem2.btnGet.getText().toString());
    }

    /**
     * The login prompt first (the stand-in's account is not bound to WeChat and has the new-user award), the
     * sign prompt on the next resume (an account bound to WeChat gets it too), then red rain: animation, tip,
     * full-screen ad, award.
     */
    @Test
    public void pendingDialogsThenRedRain() throws Exception {
        HostStandIn.await(() -> server.received("/sign/info").size() == 1);
        next(LoginDialogActivity.class);
        // Only the login prompt comes on the first pass; the sign prompt waits for a resume.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // An account bound to WeChat gets them as well.
        ConfigStore.getInstance().getLogin().is_wx_bind = 1;
        // Pause and resume make the page check its pending prompts again.
        controller.pause().resume();
        assertEquals(2, next(SignDialogActivity.class).getIntExtra("signDays", 0));
        // Reset, so the rest of the test runs with an unbound account.
        ConfigStore.getInstance().getLogin().is_wx_bind = 0;

        controller.pause().resume();
        assertEquals(View.VISIBLE, step.mLayout.redRainAnimLayout.getVisibility());
        // 3 s is enough for the red rain animation to end and the tip to show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(View.GONE, step.mLayout.redRainAnimLayout.getVisibility());
        assertEquals("今日剩5个红包", step.mLayout.tvRedRainRemain.getText().toString());
        assertEquals("每10分钟一轮", step.mLayout.tvRedRainRound.getText().toString());
        step.mLayout.redRainTipGet.performClick();
        assertEquals(View.GONE, step.mLayout.redRainTipLayout.getVisibility());
        Intent screen = next(RewardAdFullActivity.class);
        assertEquals("120", screen.getStringExtra("coin"));
        assertEquals(28, screen.getIntExtra("scene", 0));
        // One packet claimed: 5 left today becomes 4.
        assertEquals(4, step.mRedrainBean.getSy_num());

        // Red rain is done for this round: back on the step tab, the sign prompt comes again.
        activity.tabStrip.setSelect(1);
        // Leaving the tab and coming back is what brings the sign prompt again.
        activity.tabStrip.setSelect(0);
        assertEquals(2, next(SignDialogActivity.class).getIntExtra("signDays", 0));
    }

    /** A countdown run to its end, then a new task list (as after an award): its bubbles count down again. */
    @Test
    public void bubblesCountDownAgainAfterACountdownEnded() throws Exception {
        // 31 s goes past the 30 s countdown, so bubble 4 reads as claimable.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("点击领取", step.mLayout.bubbleTime4.getText().toString());
        step.loadTaskInfo();
        // The new list restarts its countdown, showing 29S on the first tick.
        HostStandIn.await(() -> step.mLayout.bubbleTime4.getText().toString().equals("29S"));
    }

    /** A fifth task with a countdown (the page has four bubbles): the ticks go on over the four shown. */
    @Test
    public void fifthTaskDoesNotBreakTheTicks() {
        MTaskItem fifth = new MTaskItem();
        fifth.sy_time = 30;
        // Added to the live list in place: the next tick sees five items and four bubbles.
        step.viewModel.getTaskBubbleData().getValue().getTask_list().add(fifth);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("28S", step.mLayout.bubbleTime4.getText().toString());
    }

    /** The page's view made again while the page lives (detached, attached again): it comes back. */
    @Test
    public void recreatedViewComesBack() {
        // commitNow runs each step at once: detach destroys the view and attach makes it again.
        activity.getSupportFragmentManager().beginTransaction().detach(step).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(step).commitNow();
        // Visible again and still registered on EventBus after the view was made a second time.
        assertTrue(step.isVisible() && EventBus.getDefault().isRegistered(step));
    }

    /** The rule, settings, main-page and check-in buttons open their screens; the tab ones switch the tab. */
    @Test
    public void navigationButtonsOpenTheirScreens() throws Exception {
        step.mLayout.tvRule.performClick();
        Intent rule = next(MainStepActivity.class);
        assertEquals(1, rule.getIntExtra("index", -1));
        // The rule intent is delivered to the running activity, which switches to tab 1.
        controller.newIntent(rule);
        HostStandIn.await(() -> activity.fragments.get(1).isVisible());
        activity.tabStrip.setSelect(0);
        step.mLayout.btnMainPage.performClick();
        assertEquals(0, next(MainStepActivity.class).getIntExtra("index", -1));
        step.mLayout.btnCheckIn.performClick();
        assertEquals(0, next(MainStepActivity.class).getIntExtra("index", -1));

        step.mLayout.btnSettings.performClick();
        // Built from the intent the settings button started, so that intent's extras are the ones
        // checked.
        ActivityController<SetActivity> settings = Robolectric.buildActivity(SetActivity.class, next(SetActivity.class)).setup();
        assertEquals("游客", settings.get().binding.name.getText().toString());
        settings.get().binding.backView.performClick();
        assertTrue(settings.get().isFinishing());
        settings.destroy();

        // Once the account is bound to WeChat, its nickname is shown.
        ConfigStore.getInstance().getLogin().is_wx_bind = 1;
        // Built without an intent; the shown name depends only on the bind flag.
        settings = Robolectric.buildActivity(SetActivity.class).setup();
        assertEquals("走走小满", settings.get().binding.name.getText().toString());
        settings.destroy();
        ConfigStore.getInstance().getLogin().is_wx_bind = 0;
    }

    /**
     * A ball shown over the page (a second reply replacing the first keeps the reward routed to it); full, it
     * pays its amount; its red packet leads to a video, with the loading dialog until the video shows.
     */
    @Test
    public void floatingBallIsClaimedAndItsRedPacketPlaysAVideo() throws Exception {
        EventBus.getDefault().post(new ShowPointEvent(true, 3, "step"));
        // Posted twice: two ball requests, but the count below must still find one ball.
        EventBus.getDefault().post(new ShowPointEvent(true, 3, "step"));
        HostStandIn.await(() -> server.received("/task/ball").size() == 2 && activity.txBall != null);
        HostStandIn.await(() -> activity.pointView != null && activity.pointView.getParent() == activity.binding.getRoot());
        int balls = 0;
        for (int i = 0; i < activity.binding.getRoot().getChildCount(); i++) {
            if (activity.binding.getRoot().getChildAt(i) instanceof NewsPointView) balls++;
        }
        assertEquals(1, balls);
        overlay(LoadingView.class).performClick();
        assertNull(overlay(LoadingView.class));

        // 40 scroll events fill the ball; then it pays without a video, hence the empty ecpm.
        for (int i = 0; i < 40; i++) EventBus.getDefault().post(new PointScrollEvent());
        HostStandIn.await(() -> server.received("/task/scene").size() == 1);
        assertEquals("{\"scene\":12,\"ecpm\":\"\"}", server.received("/task/scene").get(0).body);
        assertEquals("50", next(RewardAdFullActivity.class).getStringExtra("coin"));

        activity.pointView.performClick();
        ((ViewGroup) overlay(RedPacketView.class)).getChildAt(0).performClick();
        assertNull(overlay(RedPacketView.class));
        // The loading dialog shows as soon as the red packet is tapped.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        HostStandIn.await(() -> server.received("/task/scene").size() == 2);
        // It is closed by the time the video's scene request is sent.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("{\"scene\":12,\"ecpm\":\"12.5\"}", server.received("/task/scene").get(1).body);
        assertEquals("150", next(RewardAdFullActivity.class).getStringExtra("coin"));
    }
}
