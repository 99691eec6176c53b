/*
 * Robolectric tests with native graphics that open the multiple-reward landing activities from ads
 * in voice-sdk.json and check their task dialogs, the reward toast and the coin flight to the
 * counter. The server is fetched once for the class. landing initialises the AdLoader singleton
 * and builds an explicit Intent, await polls the server's received requests for a path and log id,
 * and awaitCheck then idles the looper so the check's answer gets handled. assertToastShown must
 * run before the celebration, since it installs the listener that records added views and the
 * reward row position that assertCelebrated checks against.
 */
package com.meltara.speech.voicereadsdk.ui.activity.landing.multiple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.graphics.Point;
import android.text.Html;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meltara.speech.base.BaseActivity2;
import com.meltara.speech.util.GsonProvider;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.VoiceConfig;
import com.meltara.speech.voicereadsdk.bean.resp.landing.TaskDialogConfig;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceRewardView;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceUnderlineTextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

import app.voice.ad.AdLoader;
import app.voice.ad.SdkRun;
import app.voice.permission.ExperienceGuideDialog;
import app.voice.permission.ExternalCompleteDialog;
import app.voice.permission.MultipleRewardDialog;
import app.voice.permission.StrikeThruRunnable;
import app.voice.permission.VoiceRewardDialog;
import standin.StandInServer;
import standin.VoiceSdkBackend;

/** The task dialogs and the reward celebration, driven from the multiple-reward landings against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MultipleRewardLandingTest {
    /**
     * Shared by every test and set once in startServer; the await helpers read its received
     * requests.
     */
    static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = SdkRun.server();
    }

    /** The landing details of an inventory ad as the show hands them on: with its log id and the reward list built. */
    static Intent landing(Class<? extends Activity> page, String adId) throws Exception {
        // The loader singleton is initialised with the application on every call, before the
        // Intent is built.
        AdLoader.InstanceHolder.INSTANCE.init(RuntimeEnvironment.getApplication(), new VoiceConfig("app-1", false, true));
        for (JsonElement element : StandInServer.Json.data("voice-sdk.json").getAsJsonArray("ads")) {
            JsonObject ad = element.getAsJsonObject().deepCopy();
            if (!ad.get("adId").getAsString().equals(adId)) continue;
            JsonObject page2 = ad.remove("page").getAsJsonObject();
            ad.addProperty("logId", "log-" + adId);
            ad.addProperty("openLogId", "open-" + adId);
            // The reward value is the ad's own icpmOne from advertTypeData, so the reward list
            // carries the ad's figure instead of a fixed one.
            float icpm = ad.getAsJsonObject("advertTypeData").get("icpmOne").getAsFloat();
            ad.add("rewardList", new JsonParser().parse("[{value:" + icpm + ",reward:{rewardCount:6,rewardName:'coins'}}]"));
            page2.add("advertDetails", ad);
            LandingPageDetails details = GsonProvider.gson.fromJson(page2, LandingPageDetails.class);
            // An explicit Intent to the given activity class, carrying the details under the same
            // extra key the pages read.
            return new Intent(RuntimeEnvironment.getApplication(), page).putExtra("extra_landing_page_details", details);
        }
        throw new AssertionError(adId);
    }

    /** Waits until the stand-in got a request on path for the ad under this log id. */
    static void await(String path, String logId) throws InterruptedException {
        // Up to 100 polls 50 ms apart, about 5 s, before failing with the path and log id.
        for (int i = 0; i < 100; i++) {
            for (StandInServer.Request request : server.received(path)) {
                if (logId.equals(VoiceSdkBackend.data(request).get("logId").getAsString())) return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError(path + " not received for " + logId);
    }

    /** Idles the main looper until the answer of the task check for this log id has been handled. */
    static void awaitCheck(String logId) throws InterruptedException {
        await("/v1/ad/task-success-check", logId);
        // Seeing the request does not mean the answer has arrived; five rounds of a 50 ms sleep
        // followed by an idle let the response be posted and run on the main looper.
        for (int i = 0; i < 5; i++) {
            Thread.sleep(50);
            idleFor(0);
        }
    }

    static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        // Advancing the clock runs only tasks already due; three more idle passes run the tasks
        // those tasks posted.
        for (int i = 0; i < 3; i++) shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Where the reward row was when the coin layer was added (the counter grows afterwards, which moves it). */
    static final int[] anchorAtFly = new int[2];

    /** The reward toast shows the reward, the counter is at 0, and what is added to the page is recorded. */
    static List<View> assertToastShown(LandingPageHost page) {
        Dialog toast = ShadowDialog.getLatestDialog();
        assertTrue(toast instanceof VoiceRewardDialog);
        assertTrue(toast.isShowing());
        assertEquals("+6coins", text(toast, R.id.xlx_voice_tv_reward_name));
        // The counter still reads 0 while the toast is up.
        assertEquals("0", page.rewardCountText.getText().toString());
        List<View> added = new ArrayList<>();
        ((ViewGroup) page.findViewById(android.R.id.content)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override public void onChildViewAdded(View parent, View child) {
                added.add(child);
                page.rewardLayout.getLocationOnScreen(anchorAtFly);
            }
            @Override public void onChildViewRemoved(View parent, View child) { }
        });
        return added;
    }

    /**
     * Then the toast goes, the coins fly from its icon to the counter (40dp into the reward row) and their layer
     * goes, and the counter is revealed and counts up to the reward.
     */
    static void assertCelebrated(LandingPageHost page, List<View> added) {
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        XlxVoiceRewardView coins = (XlxVoiceRewardView) added.get(0);
        // The coins end 40dp to the right of the row's saved left edge, at its saved top.
        int endX = anchorAtFly[0] + page.getResources().getDimensionPixelSize(R.dimen.xlx_voice_dp_40);
        // One path measure per coin.
        assertEquals(XlxVoiceRewardView.COIN_COUNT, coins.pathMeasures.size());
        for (Point point : coins.coinPoints) {
            // Each coin's end point must be within 1 px of the target.
            assertEquals(endX, point.x, 1);
            assertEquals(anchorAtFly[1], point.y, 1);
        }
        // The coin layer has been removed from its parent once the flight is over.
        assertNull(coins.getParent());
        assertEquals("+6", page.rewardCountText.getText().toString());
        assertEquals(1f, page.rewardNameText.getAlpha(), 0f);
        assertTrue(page.stepBadge.isSelected());
    }

    @Test
    public void rewardToastThenCoinsFlyToTheCounterWhichCountsUp() throws Exception {
        ActivityController<SpeechVoiceMultiplePrimaryLandingActivity> controller = Robolectric.buildActivity(
                SpeechVoiceMultiplePrimaryLandingActivity.class, landing(SpeechVoiceMultiplePrimaryLandingActivity.class, "9001"));
        // The listener is installed while the page is resumed but not yet visible; the celebration
        // is checked only after visible().
        List<View> added = assertToastShown(controller.create().start().resume().get());
        controller.visible();
        assertCelebrated(controller.get(), added);
    }

    @Test
    public void experienceGuideOpensTheAppThenShakesAndCountsDownTheSecondsStillNeeded() throws Exception {
        ActivityController<SpeechVoiceMultiplePrimarySingleActivity> controller = Robolectric.buildActivity(
                SpeechVoiceMultiplePrimarySingleActivity.class, landing(SpeechVoiceMultiplePrimarySingleActivity.class, "9003")).setup();
        SpeechVoiceMultiplePrimarySingleActivity page = controller.get();
        ExperienceGuideDialog guide = page.guideDialog;
        assertTrue(guide.isShowing());
        assertEquals("+6", text(guide, R.id.xlx_voice_tv_reward_count));
        assertEquals("1. 打开应用浏览首页", text(guide, R.id.xlx_voice_tv_require1));
        assertEquals("去体验30秒", text(guide, R.id.xlx_voice_tv_confirm));
        assertEquals("直接领取6coins", text(guide, R.id.xlx_voice_tv_receive));
        assertEquals(View.VISIBLE, guide.findViewById(R.id.xlx_voice_layout_gesture).getVisibility());

        // Taking the reward before the experience only shows a toast with the seconds still
        // needed.
        guide.findViewById(R.id.xlx_voice_tv_receive).performClick();
        assertEquals("还需体验30秒", ShadowToast.getTextOfLatestToast());

        // The first confirm shows the mask for the guide's 3 s, then opens the app.
        guide.findViewById(R.id.xlx_voice_tv_confirm).performClick();
        assertEquals(View.VISIBLE, guide.findViewById(R.id.xlx_voice_mask_view).getVisibility());
        // Three seconds of looper time cover the mask, after which the guide closes and the app is
        // opened.
        idleFor(3);
        assertFalse(guide.isShowing());
        await("/v1/ad/experience-start", "log-9003");

        // Back after a second or so: the guide shows again and counts down to the seconds the server still asks for.
        Thread.sleep(1100);
        controller.pause().resume();
        awaitCheck("log-9003");
        assertTrue(guide.isShowing());
        int left = guide.remainingSeconds;
        // The remaining seconds must lie between 1 and 29.
        assertTrue(String.valueOf(left), left > 0 && left < 30);
        assertEquals("继续体验" + left + "秒", text(guide, R.id.xlx_voice_tv_confirm));
        assertEquals("剩余" + left + "秒", text(guide, R.id.xlx_voice_tv_remaining_times));
        // Once the shake is over, the first requirement line is back at zero translation.
        assertEquals(0f, guide.requireText1.getTranslationX(), 0.01f);
    }

    @Test
    public void progressDialogCountsDownOpensTheAppAndTheCompleteDialogConfirms() throws Exception {
        ActivityController<SpeechVoiceMultipleExternalActivity> controller = Robolectric.buildActivity(
                SpeechVoiceMultipleExternalActivity.class, landing(SpeechVoiceMultipleExternalActivity.class, "9004")).setup();
        SpeechVoiceMultipleExternalActivity page = controller.get();
        Dialog progress = page.taskDialog;
        assertTrue(progress.isShowing());
        assertEquals("完成任务领奖励", text(progress, R.id.xlx_voice_dialog_title));
        assertEquals("领取6coins", text(progress, R.id.xlx_voice_tv_step_title3));
        assertEquals("正在打开应用...", text(progress, R.id.xlx_voice_tv_confirm));
        // The close icon stays hidden during the countdown and shows once the second step starts.
        assertEquals(View.INVISIBLE, progress.findViewById(R.id.xlx_voice_iv_close).getVisibility());

        // After its 2 s countdown the dialog goes on by itself: the second step, and the app opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, progress.findViewById(R.id.xlx_voice_iv_close).getVisibility());
        assertEquals("已体验，领取6coins", text(progress, R.id.xlx_voice_tv_confirm));
        await("/v1/ad/experience-start", "log-9004");

        // Back after the 2 s the task asks for: the task is complete.
        Thread.sleep(2100);
        controller.pause().resume();
        awaitCheck("log-9004");
        assertFalse(progress.isShowing());
        Dialog complete = ShadowDialog.getLatestDialog();
        assertTrue(complete instanceof ExternalCompleteDialog);
        complete.findViewById(R.id.xlx_voice_tv_confirm).performClick();
        assertFalse(complete.isShowing());
        // Confirming the complete dialog brings up the reward toast; two seconds of looper time
        // then let the celebration finish.
        List<View> added = assertToastShown(page);
        idleFor(2);
        assertCelebrated(page, added);
    }

    @Test
    public void progressDialogKeepsItsOwnCaptionsWhereTheConfigHasNone() {
        // A dialog with no landing page, on a bare BaseActivity2 with a reward of 6 coins.
        MultipleRewardDialog dialog = new MultipleRewardDialog(Robolectric.buildActivity(BaseActivity2.class).setup().get(), new AdReward(6, "coins"));
        // The config has a title and two steps but no button captions, so the dialog falls back to
        // its own captions.
        dialog.bindConfig(GsonProvider.gson.fromJson("{title:'T',awardProcess:[{title:'a'},{title:'b'}]}", TaskDialogConfig.class));
        // A countdown of zero seconds.
        dialog.showCountdown(0);
        assertEquals("正在打开安装界面...", text(dialog, R.id.xlx_voice_tv_confirm));
        dialog.switchToStep2();
        assertEquals("安装体验领奖", text(dialog, R.id.xlx_voice_tv_confirm));
    }

    @Test
    public void struckTextEndingWhereTheLineWrapsStaysOnItsLine() {
        ExperienceGuideDialog guide = new ExperienceGuideDialog(Robolectric.buildActivity(BaseActivity2.class).setup().get());
        XlxVoiceUnderlineTextView view = guide.requireText2;
        String html = "<font class='strike-thru'>30秒</font>即可领取";
        view.setText(Html.fromHtml(html));
        // as wide as the struck text: the line wraps right after it
        int width = (int) Math.ceil(view.getPaint().measureText("30秒")) + view.getCompoundPaddingLeft() + view.getCompoundPaddingRight();
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, width, view.getMeasuredHeight());
        assertEquals(1, view.getLayout().getLineForOffset(3));
        // Finds the strike-thru tag in the html, and the runnable applies it to the view.
        Matcher matcher = ExperienceGuideDialog.strikeThruPattern.matcher(html);
        assertTrue(matcher.find());
        new StrikeThruRunnable(guide, matcher, html, view).run();
        // The visible text is the same characters without the tags, still in one piece.
        assertEquals("30秒即可领取", view.getText().toString());
    }
}
