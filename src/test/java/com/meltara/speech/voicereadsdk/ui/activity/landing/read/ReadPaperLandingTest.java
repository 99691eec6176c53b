/*
 * Drives SpeechVoiceReadPaperLandingActivity under Robolectric against the StandInServer. Each
 * test starts from landing details that setUp builds for ad 9015. It then clicks the task dialog
 * or the task button and checks the activities started, the dialogs shown, the clipboard and the
 * recorded rewards. setUp must run first: it installs the loader's listener that fills rewards,
 * and it launches the page. next and readAndComeBack are the shared steps; readAndComeBack
 * consumes the article intent and cycles the page's lifecycle so its check runs and settles.
 * tearDown clears the static video player so no player carries over between tests.
 */
package com.meltara.speech.voicereadsdk.ui.activity.landing.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meltara.speech.util.GsonProvider;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.VoiceConfig;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;
import com.meltara.speech.voicereadsdk.bean.resp.landing.StrategyDialogConfig;
import com.meltara.speech.voicereadsdk.component.media.video.VideoPlayerHolder;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.voice.ad.AdLoader;
import app.voice.ad.SdkRun;
import app.voice.permission.ExternalCompleteDialog;
import standin.StandInServer;

/** The read-paper landing against the stand-in (ad 9015 asks for two reads; each article opened is one). */
@RunWith(RobolectricTestRunner.class)
public class ReadPaperLandingTest {
    StandInServer server;
    ActivityController<SpeechVoiceReadPaperLandingActivity> controller;
    SpeechVoiceReadPaperLandingActivity page;
    /**
     * Filled only by the listener's onRewardVerify as "logId amount", so a test can compare the
     * whole list as one string, for example "[open-9015 8.0]" after the second read.
     */
    final List<String> rewards = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = SdkRun.server();
        AdLoader loader = SdkRun.freshLoader();
        loader.init(RuntimeEnvironment.getApplication(), new VoiceConfig("app-1", false, true));
        // Every callback except onRewardVerify is a no-op, so rewards is the only trace the
        // listener leaves.
        loader.adListener = new VoiceAdListener() {
            public void onAdShow() { }
            public void onAdVideoBarClick() { }
            public void onAdClose() { }
            public void onVideoComplete() { }
            public void onSkippedVideo() { }
            public void onAdError(int code) { }
            public void onRewardVerify(String logId, float amount, int type, boolean again) { rewards.add(logId + " " + amount); }
            public AdReward getRewardInfo(float icpm, AdReward reward, int type, boolean again) { return null; }
        };
        // The landing details of ad 9015 as the show hands them on (a fresh log id each test, so its reads start at 0).
        JsonObject ad = null;
        // Scans the served "ads" array for id 9015; deepCopy keeps the edits below off the parsed
        // data, and if no ad matched, ad stays null and the next step throws.
        for (com.google.gson.JsonElement e : StandInServer.Json.data("voice-sdk.json").getAsJsonArray("ads")) {
            if (e.getAsJsonObject().get("adId").getAsString().equals("9015")) ad = e.getAsJsonObject().deepCopy();
        }
        // The ad's "page" object is taken out to become the landing details, and the ad is nested
        // back inside them under advertDetails below.
        JsonObject details = ad.remove("page").getAsJsonObject();
        JsonObject strategy = details.getAsJsonObject("advertTypeConfig").getAsJsonObject("strategyDialogConfig");
        // The data's videoUrl is a path that is prefixed with the server's url; the guide test
        // then expects server.url() + "media/read-guide.mp4".
        strategy.addProperty("videoUrl", server.url() + strategy.get("videoUrl").getAsString());
        ad.addProperty("logId", "log-read-" + System.nanoTime());
        ad.addProperty("openLogId", "open-9015");
        // JsonParser accepts the unquoted keys and single quotes here; the value 8 is the amount
        // that later reaches onRewardVerify as 8.0.
        ad.add("rewardList", new JsonParser().parse("[{value:8,reward:{rewardCount:6,rewardName:'coins'}}]"));
        details.add("advertDetails", ad);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpeechVoiceReadPaperLandingActivity.class)
                .putExtra("extra_landing_page_details", GsonProvider.gson.fromJson(details, LandingPageDetails.class));
        // setup() takes the activity through create, start and resume, so the tests can find the
        // task dialog already showing.
        controller = Robolectric.buildActivity(SpeechVoiceReadPaperLandingActivity.class, intent).setup();
        page = controller.get();
    }

    @After
    public void tearDown() {
        // The player is held in a static field and outlives the activity, so it is released and
        // cleared after each test.
        if (VideoPlayerHolder.player != null) {
            VideoPlayerHolder.player.release();
            VideoPlayerHolder.player = null;
        }
    }

    /** Waits for the next page the landing starts and returns its intent. */
    Intent next() throws InterruptedException {
        // Peeking waits without consuming; get then removes the intent, so successive calls return
        // starts in the order they happened.
        assertTrue(SdkRun.until(() -> shadowOf(page).peekNextStartedActivity() != null));
        return shadowOf(page).getNextStartedActivity();
    }

    /** Confirms the task dialog (which starts a read), waits for the article, then comes back: the check runs. */
    void readAndComeBack() throws InterruptedException {
        page.taskDialog.findViewById(R.id.xlx_voice_tv_confirm).performClick();
        assertEquals(SpeechWebViewActivity.class.getName(), next().getComponent().getClassName());
        // Leaving the page for the article and returning is what makes the page check the read;
        // restart sits between stop and start because that is the order Android uses for a stopped
        // activity coming back.
        controller.pause().stop().restart().start().resume();
        // The check is done once checking is false again; the assert fails if SdkRun.until gives
        // up first.
        assertTrue(SdkRun.until(() -> !page.checking));
        // Advances the main looper's clock by a second so work that the page posts with a delay
        // after the check runs before the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static String text(Dialog dialog, int id) {
        // The view must be a TextView, or the cast throws ClassCastException.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void readStartCopiesTheTextAndOpensTheArticleInTheSdkWebPage() throws Exception {
        assertTrue(page.taskDialog.isShowing());
        page.taskDialog.findViewById(R.id.xlx_voice_tv_confirm).performClick();
        // The loading view is visible while the read starts and is gone again once the article
        // page has been started.
        assertEquals(View.VISIBLE, page.loadingView.getVisibility());
        Intent article = next();
        assertEquals(SpeechWebViewActivity.class.getName(), article.getComponent().getClassName());
        // The article URL is built on the server's url, so the web page loads from the
        // StandInServer.
        assertEquals(server.url() + "article/daily-news.html", article.getStringExtra("extra_url"));
        assertEquals(View.GONE, page.loadingView.getVisibility());
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("每日新闻 早读", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void notDoneCountsTheReadsStillNeededThenDoneRewardsWithOneCompleteDialog() throws Exception {
        readAndComeBack();
        // One read of two: the task dialog takes the server's texts for the one still needed.
        assertTrue(page.taskDialog.isShowing());
        assertEquals("再读1篇文章", text(page.taskDialog, R.id.xlx_voice_tv_step_title1));
        assertEquals("继续阅读1篇", text(page.taskDialog, R.id.xlx_voice_tv_confirm));
        // One read of the two that ad 9015 asks for has been counted, and no reward is paid yet.
        assertEquals(1, page.lastTotalReadTimes);
        assertTrue(rewards.isEmpty());

        readAndComeBack();
        // The second read completes the task: the task dialog closes and the complete dialog takes
        // its place.
        assertFalse(page.taskDialog.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof ExternalCompleteDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The reward is paid once, under the open log id with the rewardList value 8.
        assertEquals("[open-9015 8.0]", rewards.toString());

        // Checked again by the task button: the server still says done, but the complete dialog is not shown again.
        page.taskButton.performClick();
        // The check from the button pays a second reward entry; only the complete dialog is held
        // back.
        assertTrue(SdkRun.until(() -> rewards.size() == 2));
        long completeDialogs = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ExternalCompleteDialog).count();
        assertEquals(1, completeDialogs);
        assertEquals("还需阅读0篇", page.taskButton.getText().toString());
    }

    @Test
    public void nothingReadOpensTheFailureGuideWhoseRetryStartsTheReadAgain() throws Exception {
        page.taskButton.performClick();
        assertTrue(SdkRun.until(() -> shadowOf(page).peekNextStartedActivityForResult() != null));
        ShadowActivity.IntentForResult guide = shadowOf(page).getNextStartedActivityForResult();
        // A start for result is also queued among the plain started activities, so it is consumed
        // here; otherwise the final next() would return the guide instead of the article.
        shadowOf(page).getNextStartedActivity();
        assertEquals(6568, guide.requestCode);
        assertEquals(SpeechVoiceReadPaperGuideFailureActivity.class.getName(), guide.intent.getComponent().getClassName());
        // With nothing read, the button still shows both reads as needed.
        assertEquals("还需阅读2篇", page.taskButton.getText().toString());

        SpeechVoiceReadPaperGuideFailureActivity failure = Robolectric.buildActivity(
                SpeechVoiceReadPaperGuideFailureActivity.class, guide.intent).setup().get();
        // The guide receives the strategy config from the landing details, including the video URL
        // prefixed in setUp.
        assertEquals(server.url() + "media/read-guide.mp4", failure.config.getVideoUrl());
        failure.findViewById(R.id.xlx_voice_tv_retry).performClick();
        assertTrue(failure.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(failure).getResultCode());

        // Feeding the guide's RESULT_OK back to the page makes it start the read again, which
        // opens the article page.
        shadowOf(page).receiveResult(guide.intent, shadowOf(failure).getResultCode(), shadowOf(failure).getResultIntent());
        assertEquals(SpeechWebViewActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void aGuideVideoThatFailsClosesTheGuideWithATip() throws Exception {
        StrategyDialogConfig config = GsonProvider.gson.fromJson("{videoUrl:'" + server.url() + "missing/guide.mp4'}", StrategyDialogConfig.class);
        SpeechVoiceReadPaperGuideFailureActivity failure = Robolectric.buildActivity(SpeechVoiceReadPaperGuideFailureActivity.class,
                new Intent().putExtra("extra_advert_read", config)).setup().get();
        // The player retries a failed load after a delay on its clock, so the clock is run on while waiting.
        for (int i = 0; i < 100 && !failure.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(20);
        }
        assertTrue(failure.isFinishing());
        assertEquals("视频加载失败，请检查网络连接状态", ShadowToast.getTextOfLatestToast());
        // A guide closed by a failed video reports RESULT_CANCELED, unlike the retry path, which
        // reports RESULT_OK.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(failure).getResultCode());
    }
}
