/*
 * Robolectric tests that open the live-room landing activities with an Intent built from the ads
 * in voice-sdk.json, then step the paused main looper while ExoPlayer and the HTTP servers work on
 * their own threads. landing turns one ad entry into a LandingPageDetails extra, open starts
 * SpeechVoiceLiveVideoV2Activity and hands its player view a surface, and runUntil polls a
 * condition for up to 20 seconds of wall time. setUp gives each test a fresh loader and downloader
 * setup. tearDown releases the static VideoPlayerHolder.player, stops any video server and marks
 * every registered downloader receiver unregistered, so no player, port or receiver carries over
 * into the next test.
 */
package com.meltara.speech.voicereadsdk.ui.activity.landing.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meltara.speech.popup.CommonWordsPopup;
import com.meltara.speech.util.GsonProvider;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.VoiceConfig;
import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoDataInfo;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;
import com.meltara.speech.voicereadsdk.component.media.video.VideoPlayerHolder;
import com.meltara.speech.voicereadsdk.ui.activity.landing.exposure.SpeechVoiceLiveAdActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.live.ui.LiveRoomView;
import app.player.ExoVideoPlayerTest;
import app.voice.ad.AdLoader;
import app.voice.ad.SdkRun;
import app.voice.permission.ExternalCompleteDialog;
import app.voice.permission.MicPermissionDialog;
import app.voice.permission.MultipleRewardDialog;
import app.voice.permission.QuitDialog;
import d.l.a.download.DownloadLandingTest;
import d.l.a.download.DownloaderRegistry;
import standin.StandInServer;
import standin.VoiceSdkBackend;

/** The live room landing against the stand-in: room, comments, the live playing, the reward, quit, play errors. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {
    /**
     * Set only by the test that serves a real video; it stays null in the others, which is why
     * tearDown checks it before stopping.
     */
    HttpServer videoServer;

    @Before
    public void setUp() throws Exception {
        SdkRun.server();
        SdkRun.freshLoader();
        // The room takes the ad's downloader; the ones former tests left go.
        DownloadLandingTest.setUpApp();
    }

    @After
    public void tearDown() {
        // The holder field is static, so a player left here would still be there in the next test;
        // it is released before the reference is dropped.
        if (VideoPlayerHolder.player != null) VideoPlayerHolder.player.release();
        VideoPlayerHolder.player = null;
        if (videoServer != null) videoServer.stop(0);
        for (DownloaderRegistry.DownloaderRef ref : DownloaderRegistry.refs.values()) ref.receiver.registered = false;
    }

    /** An inventory ad as the show hands it on, with its reward; its live at liveUrl. */
    static Intent landing(String adId, String liveUrl) throws Exception {
        // The log id defaults to "log-" plus the ad id, so ad 9005 gets "log-9005".
        return landing(adId, "log-" + adId, liveUrl);
    }

    static Intent landing(String adId, String logId, String liveUrl) throws Exception {
        // Scans the ads array for the entry with this adId; each candidate is deep-copied, so the
        // removals and additions below change only the copy.
        for (JsonElement element : StandInServer.Json.data("voice-sdk.json").getAsJsonArray("ads")) {
            JsonObject ad = element.getAsJsonObject().deepCopy();
            if (!ad.get("adId").getAsString().equals(adId)) continue;
            // The ad's "page" object becomes the top-level landing page, and the ad without its
            // page goes back in as advertDetails further down.
            JsonObject page = ad.remove("page").getAsJsonObject();
            ad.addProperty("logId", logId);
            ad.addProperty("openLogId", "open-log-" + adId);
            // A single reward entry with value 14 and 6 coins; the quit dialog's "Stay for
            // 6coins?" is built from this rewardCount and rewardName.
            ad.add("rewardList", new JsonParser().parse("[{value:14,reward:{rewardCount:6,rewardName:'coins'}}]"));
            // With a null liveUrl the page keeps whatever liveUrl the JSON already has, which the
            // 9006 test relies on.
            if (liveUrl != null) {
                page.getAsJsonObject("advertTypeConfig").addProperty("liveUrl", liveUrl);
            }
            page.add("advertDetails", ad);
            LandingPageDetails details = GsonProvider.gson.fromJson(page, LandingPageDetails.class);
            return new Intent().putExtra("extra_landing_page_details", details);
        }
        // Reached only when no ad has this id; the message is that id.
        throw new AssertionError(adId);
    }

    static SpeechVoiceLiveVideoV2Activity open(String liveUrl) throws Exception {
        return open(landing("9005", liveUrl));
    }

    static SpeechVoiceLiveVideoV2Activity open(Intent landing) {
        // setup() takes the activity through create, start, resume and visible before the surface
        // is handed over.
        SpeechVoiceLiveVideoV2Activity activity = Robolectric.buildActivity(SpeechVoiceLiveVideoV2Activity.class, landing).setup().get();
        // The window would hand the player view its surface; the host has none, so it is handed here.
        activity.liveRoomView.playerView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 32, 16);
        return activity;
    }

    /** Runs the main looper in small steps, as ExoPlayer and the stand-in work on their own threads (20 s at most). */
    static void runUntil(BooleanSupplier condition) throws InterruptedException {
        // Ends once the condition holds or 20000 ms of wall time have passed; each round advances
        // the main looper's clock by 10 ms and sleeps 1 ms so the player and server threads can
        // post their results.
        for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(1);
        }
        // Checks the condition once more, so a timeout fails the test instead of returning
        // quietly.
        assertTrue(condition.getAsBoolean());
    }

    /** The complete dialog, if one was shown (the live's end may have brought the retry prompt over it since). */
    static Dialog completeDialog() {
        // Searches every shown dialog rather than only the latest, since another dialog may have
        // been shown on top.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ExternalCompleteDialog).findFirst().orElse(null);
    }

    /** The list's row at position, laid out. */
    static View item(RecyclerView list, int position) {
        // The list is measured exactly 480 px wide and at most 800 px high and then laid out;
        // until then the layout manager has no row views and findViewByPosition finds none.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        return list.getLayoutManager().findViewByPosition(position);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void roomShowsTheLiveAndItsCommentsPlaysItAndRewardsTheWatch() throws Exception {
        videoServer = ExoVideoPlayerTest.serveVideo(1600);
        // The room of the live ad the server hands out (asked for in debug), entered a second ago: its check counts from then.
        AdLoader loader = AdLoader.InstanceHolder.INSTANCE;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        loader.init(host, new VoiceConfig("app-1", true, false));
        loader.config.setDebugAdvertType(7);
        loader.fetchAdDetails(new AdSlot.Builder().resourceId("res-1").userId("user-1").build(), null, "", null);
        // fetchAdDetails answers on another thread; its log id is then put into the landing, so
        // the page matches the ad the server handed out.
        runUntil(() -> loader.pendingResult != null);
        String logId = loader.pendingResult.advertDistributeDetails.getLogId();
        Intent landing = landing("9005", logId, "http://127.0.0.1:" + videoServer.getAddress().getPort() + "/video.flv");
        AdLoader.showLandingPage(loader, host, landing.getParcelableExtra("extra_landing_page_details"));
        StandInServer server = SdkRun.server();
        // Waits until the server has seen the user-get-into call carrying that same log id.
        runUntil(() -> server.received("/v1/live/user-get-into").stream()
                .anyMatch(r -> VoiceSdkBackend.data(r).get("logId").getAsString().equals(logId)));
        // One real second passes before the page opens; since the check counts from entry, the tip
        // below asks for only 1 s more.
        Thread.sleep(1000);
        SpeechVoiceLiveVideoV2Activity page = open(landing);
        LiveRoomView room = page.liveRoomView;
        assertEquals("Harbour Live", room.liveName.getText().toString());
        assertEquals("Say something...", room.sendHintView.getText().toString());
        assertEquals("Harbour Tours", room.adNameView.getText().toString());
        assertEquals("Boat trips every hour", room.adDescView.getText().toString());
        assertEquals("Download", room.downloadButton.getText().toString());
        // Two tags are added, and the second one reads "New".
        assertEquals(2, room.tagLayout.getChildCount());
        assertEquals("New", text(room.tagLayout.getChildAt(1), R.id.xlx_voice_tv_tag));
        assertEquals("Watch 1 s more for the reward", page.rewardTipsView.getText().toString());

        // The comments come from the stand-in oldest first, one at a time; a sent one comes back with the next poll.
        List<LiveVideoDataInfo.ImListDTO> comments = room.commentAdapter.dataList;
        // Waits for the first two comments to arrive through polling.
        runUntil(() -> comments.size() == 2);
        assertEquals("1280人观看", room.watchCount.getText().toString());
        assertEquals("Hello from the harbour", comments.get(0).getMsg());
        room.findViewById(R.id.xlx_voice_iv_emoji).performClick();
        assertEquals(View.VISIBLE, room.emojiPanel.panelView.getVisibility());
        // Row 1 of the emoji panel puts its emoji into the edit box, " Ahoy" is appended after it,
        // and the comment comes back as "👍 Ahoy".
        item((RecyclerView) room.emojiPanel.panelView, 1).performClick();
        room.sendEdit.append(" Ahoy");
        room.sendButton.performClick();
        runUntil(() -> comments.size() == 3);
        assertEquals("👍 Ahoy", comments.get(2).getMsg());
        // A common phrase goes as it is.
        room.commonWordsView.performClick();
        CommonWordsPopup words = (CommonWordsPopup) shadowOf(page.getApplication()).getLatestPopupWindow();
        // Row 1 of the popup's list is picked; the popup closes and the phrase is sent without
        // going through the edit box.
        item((RecyclerView) words.getContentView(), 1).performClick();
        assertFalse(words.isShowing());
        runUntil(() -> comments.size() == 4);
        assertEquals("How much is a ticket?", comments.get(3).getMsg());

        // The live plays through the SDK's player; after a second of it the live check rewards with the complete dialog.
        runUntil(() -> completeDialog() != null);
        Dialog complete = completeDialog();
        assertTrue(complete.isShowing());
        assertTrue(page.rewarded);
        assertEquals(2f, page.player.getAspectRatio(), 0f);
        assertEquals("Reward earned", page.rewardTipsView.getText().toString());
        runUntil(() -> page.closeView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, page.closeTipsView.getVisibility());
        // Confirming the complete dialog finishes the page.
        complete.findViewById(R.id.xlx_voice_tv_confirm).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void quitAsksWithTheRewardStillToBeHadThenCloses() throws Exception {
        // This test looks only at the quit flow, so the live URL is one the page need not reach.
        SpeechVoiceLiveVideoV2Activity page = open("http://127.0.0.1:1/none.flv");
        // The quit button takes taps once the page has been up half a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.closeView.performClick();
        Dialog quit = ShadowDialog.getLatestDialog();
        assertTrue(quit instanceof QuitDialog);
        // "6coins" joins the rewardCount and rewardName of the reward list set in landing.
        assertEquals("Stay for 6coins?", text(quit.getWindow().getDecorView(), R.id.xlx_voice_tv_title));
        assertEquals("Keep watching", text(quit.getWindow().getDecorView(), R.id.xlx_voice_tv_confirm));
        // Cancel leaves the page, while the confirm button, "Keep watching", is the one that
        // stays.
        quit.findViewById(R.id.xlx_voice_tv_cancel).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aBurstOfCommentsIsToldToTheList() throws Exception {
        LiveRoomView room = open("http://127.0.0.1:1/none.flv").liveRoomView;
        RecyclerView.Adapter<?> adapter = room.commentAdapter;
        // told holds the count the observer has been told about: it starts at the current count,
        // onChanged resets it to the full count, and each inserted range adds its size.
        int[] told = {adapter.getItemCount()};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onChanged() { told[0] = adapter.getItemCount(); }
            @Override public void onItemRangeInserted(int start, int count) { told[0] += count; }
        });
        // Five empty comments are queued, then shown one call at a time.
        for (int i = 0; i < 5; i++) room.pendingComments.add(new LiveVideoDataInfo.ImListDTO());
        for (int i = 0; i < 5; i++) room.showNextComment();
        assertTrue(adapter.getItemCount() >= 2);
        // If any change to the list went unreported, told would fall behind the adapter's real
        // count.
        assertEquals(adapter.getItemCount(), told[0]);
    }

    @Test
    public void failedConnectionAsksAtOnceAndRetryPlaysAgain() throws Exception {
        int port;
        // Binds a free loopback port and closes the socket at once, so the page connects to a port
        // nothing listens on and the connection fails.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        SpeechVoiceLiveVideoV2Activity page = open("http://127.0.0.1:" + port + "/live.flv");
        runUntil(() -> page.errorDialog != null && page.errorDialog.isShowing());
        // The first failed connection counts one retry when the error dialog first shows.
        assertEquals(1, page.retryCount);
        MicPermissionDialog dialog = page.errorDialog;
        // Confirm hides the dialog and plays again; the count stays at 1, and the next failure
        // shows the same dialog instance again.
        dialog.confirmText.performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, page.retryCount);
        runUntil(dialog::isShowing);
        assertTrue(page.errorDialog == dialog);
    }

    @Test
    public void liveAdChecksTheWatchOnTheWayBackAndCompletesOnceItIsLongEnough() throws Exception {
        // Ad 9006 with no liveUrl override, opened in SpeechVoiceLiveAdActivity, whose task dialog
        // shows at once.
        ActivityController<SpeechVoiceLiveAdActivity> controller = Robolectric.buildActivity(
                SpeechVoiceLiveAdActivity.class, landing("9006", null)).setup();
        SpeechVoiceLiveAdActivity page = controller.get();
        MultipleRewardDialog task = page.taskDialog;
        assertTrue(task.isShowing());
        assertEquals("看直播领奖励", text(task.getWindow().getDecorView(), R.id.xlx_voice_dialog_title));

        // After its 2 s countdown the dialog goes on and the live starts; back at once, the seconds left are told.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        StandInServer server = SdkRun.server();
        runUntil(() -> !server.received("/v1/ad/live-start").isEmpty());
        // pause() then resume() stands for coming back from the live; the check on resume reports
        // the seconds still needed.
        controller.pause().resume();
        runUntil(() -> page.taskButton.getText().toString().startsWith("再看"));
        // Either 1 or 2 seconds may be left, depending on how much wall time passed between the
        // live starting and the return.
        assertTrue(page.taskButton.getText().toString(), page.taskButton.getText().toString().matches("再看[12]秒直播领奖励"));

        // The task button shows the dialog again, which goes to the live once more; back after 2 s: the task is complete.
        page.taskButton.performClick();
        assertTrue(task.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // A second live-start call shows that the dialog went to the live again.
        runUntil(() -> server.received("/v1/ad/live-start").size() == 2);
        // 2.1 s of real time, so the watch is longer than the 2 s the task asks for.
        Thread.sleep(2100);
        controller.pause().resume();
        runUntil(() -> ShadowDialog.getLatestDialog() instanceof ExternalCompleteDialog);
        assertFalse(task.isShowing());
    }

    @Test
    public void h5LiveShowsTheLivesPageAndItsCloseButtonCloses() throws Exception {
        // The H5 activity loads liveUrl straight into its WebView.
        SpeechVoiceLiveVideoH5Activity page = Robolectric.buildActivity(SpeechVoiceLiveVideoH5Activity.class,
                landing("9005", "https://live.example/room/9005")).setup().get();
        assertEquals("https://live.example/room/9005", shadowOf(page.webView).getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((ViewGroup) page.webView.getParent()).getChildAt(1).performClick();
        assertTrue(page.isFinishing());
    }
}
