/*
 * Opens SpeechVoiceMediaIntroduceActivity and SpeechVoiceCouponIntroduceActivity with
 * LandingPageDetails parsed from small JSON fragments and drives them on the Robolectric main
 * looper. setUp starts the shared server and gives a cleared AdLoader its context and config
 * before each test. tearDown releases the static audio strategy and video player, and the video
 * server when a test started one. runUntil steps the looper while players work on their own
 * threads. assertOpenedLanding checks the start-for-result that each route to the landing page
 * must make.
 */
package com.meltara.speech.introduce2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.util.GsonProvider;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.VoiceConfig;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;
import com.meltara.speech.voicereadsdk.component.media.video.VideoPlayerHolder;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebLocationActivity;
import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceCouponIntroduceActivity;
import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceMediaIntroduceActivity;
import com.meltara.speech.voicereadsdk.ui.activity.landing.multiple.SpeechVoiceDuplicatesExcludeQuestionLandingActivity;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceRedPacketEnterViewGroup;
import com.sun.net.httpserver.HttpServer;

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

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.audio.AudioStrategyFactory;
import app.audio.ExoAudioStrategyTest;
import app.player.ExoVideoPlayerTest;
import app.voice.ad.SdkRun;
import app.voice.sdk.dialog.TypeOneQuestionDialog;
import app.voice.util.AppPrefs;

/** The material intro (slideshow on the voice, video, question, swipe up) and the coupon intro. */
@RunWith(RobolectricTestRunner.class)
public class MaterialIntroTest {
    /**
     * Set only by the video test; left null otherwise, so tearDown stops it only when one was
     * started.
     */
    HttpServer videoServer;

    @Before
    public void setUp() throws Exception {
        SdkRun.server();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // freshLoader clears the singleton's context, config, listener, pending result and loading
        // flags, so state from another test cannot leak into this one.
        SdkRun.freshLoader().init(host, new VoiceConfig("app-1", false, false));
    }

    @After
    public void tearDown() {
        // Both players are static and outlive a test, so each is released and nulled here;
        // otherwise the next test would find the previous one still set.
        if (AudioStrategyFactory.strategy != null) AudioStrategyFactory.strategy.release(RuntimeEnvironment.getApplication());
        AudioStrategyFactory.strategy = null;
        if (VideoPlayerHolder.player != null) VideoPlayerHolder.player.release();
        VideoPlayerHolder.player = null;
        if (videoServer != null) videoServer.stop(0);
    }

    /**
     * material is spliced into materialConfig and typeConfig into advertTypeConfig; an empty
     * typeConfig gives advertTypeConfig:{}. logId log-1 is what assertOpenedLanding looks for.
     */
    static LandingPageDetails details(String material, String typeConfig) {
        return GsonProvider.gson.fromJson("{advertDetails:{advertType:'1',logId:'log-1',advertTypeData:{tagId:'tag-1'}},"
                + "materialConfig:{id:'m-1',hasMaterial:1," + material + "},advertTypeConfig:{" + typeConfig + "}}", LandingPageDetails.class);
    }

    /** An image material: three posters, one second of voice, the intro turning the poster at 0.3 s and 0.6 s. */
    static LandingPageDetails imageMaterial(String typeConfig) throws Exception {
        File voice = ExoAudioStrategyTest.wav(RuntimeEnvironment.getApplication().getCacheDir(), 8000);
        // voiceUrl is the path of the WAV file just written to the app's cache directory; timeLine
        // values are seconds given as strings.
        return details("materialType:0,packetImgList:['p0','p1','p2'],voiceUrl:'" + voice.getPath() + "',infoData:["
                + "{text:'A',timeLine:'0'},{text:'B',timeLine:'0.3',switchImg:true},{text:'C',timeLine:'0.6',switchImg:true}]", typeConfig);
    }

    /**
     * Puts the details under extra_landing_page_details, the key the pages read, and runs the full
     * setup lifecycle.
     */
    static <T extends Activity> T open(Class<T> page, LandingPageDetails details) {
        return Robolectric.buildActivity(page, new Intent().putExtra("extra_landing_page_details", details)).setup().get();
    }

    /** Runs the main looper in small steps, as ExoPlayer works on its own thread (20 s at most). */
    static void runUntil(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each pass; each pass advances the looper 10 ms and
        // sleeps 1 ms so the player threads can make progress, and the loop stops after 20 s of
        // wall time.
        for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(1);
        }
        // Fails the test when the time ran out before the condition held.
        assertTrue(condition.getAsBoolean());
    }

    static void assertOpenedLanding(Activity page) {
        // Takes one entry off the plain started-activity queue, then reads the start made for a
        // result, which must have request code 5679, target SpeechWebLocationActivity and carry
        // the same details.
        shadowOf(page).getNextStartedActivity();
        ShadowActivity.IntentForResult next = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(5679, next.requestCode);
        assertEquals(SpeechWebLocationActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals("log-1", ((LandingPageDetails) next.intent.getParcelableExtra("extra_landing_page_details")).getAdvertDetails().getLogId());
    }

    @Test
    public void postersAndIntroFollowTheVoiceToItsEnd() throws Exception {
        // Only create() runs here, so the TextWatcher below is attached before the later lifecycle
        // steps run.
        ActivityController<SpeechVoiceMediaIntroduceActivity> controller = Robolectric.buildActivity(
                SpeechVoiceMediaIntroduceActivity.class, new Intent().putExtra("extra_landing_page_details", imageMaterial(""))).create();
        SpeechVoiceMediaIntroduceActivity page = controller.get();
        // Each intro text as it appears, with the voice's position then (the host plays audio faster than real time).
        List<String> shown = new ArrayList<>();
        // The "@" entry means the list is never empty when the watcher compares against its last
        // element; later entries take the form text@positionMs, for example B@300.
        shown.add("@");
        page.introduceTextView.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void afterTextChanged(Editable s) {
                // A text is recorded only when the last entry doesn't already start with it, so
                // setting the same text again adds nothing.
                if (!shown.get(shown.size() - 1).startsWith(s + "@")) shown.add(s + "@" + page.materialFragment.getPlayer().getCurrentPosition());
            }
        });
        controller.start().postCreate(null).resume().visible();
        RecyclerView posters = page.findViewById(R.id.xlx_voice_rv_ad_poster);
        LinearLayoutManager layout = (LinearLayoutManager) posters.getLayoutManager();

        // Four entries are the "@" entry plus A, B and C; the poster list must also be on its
        // third poster, and the close view visible.
        runUntil(() -> shown.size() == 4 && layout.findFirstVisibleItemPosition() == 2 && page.closeView.getVisibility() == View.VISIBLE);

        assertEquals("A", shown.get(1).split("@")[0]);
        assertEquals("B", shown.get(2).split("@")[0]);
        // B must not appear before the voice has reached 300 ms, its 0.3 s time line; C below
        // likewise 600 ms.
        assertTrue(shown.toString(), Long.parseLong(shown.get(2).split("@")[1]) >= 300);
        assertEquals("C", shown.get(3).split("@")[0]);
        assertTrue(shown.toString(), Long.parseLong(shown.get(3).split("@")[1]) >= 600);
        assertEquals("p2", page.materialFragment.getImageUrl());
    }

    @Test
    public void imageUrlBeforeThePostersAreLaidOutIsTheFirst() throws Exception {
        // Only create and start run, so no layout has happened; the first poster is still
        // expected.
        SpeechVoiceMediaIntroduceActivity page = Robolectric.buildActivity(SpeechVoiceMediaIntroduceActivity.class,
                new Intent().putExtra("extra_landing_page_details", imageMaterial(""))).create().start().get();
        assertEquals("p0", page.materialFragment.getImageUrl());
    }

    @Test
    public void videoMaterialPlaysToItsEnd() throws Exception {
        videoServer = ExoVideoPlayerTest.serveVideo();
        // The video URL points at the local HttpServer on the port it was bound to.
        SpeechVoiceMediaIntroduceActivity page = open(SpeechVoiceMediaIntroduceActivity.class, details("materialType:1,materialPic:'cover',"
                + "videoUrl:'http://127.0.0.1:" + videoServer.getAddress().getPort() + "/video.flv'", ""));
        // materialType 1 makes the page use MaterialVideoFragment.
        assertTrue(page.materialFragment instanceof MaterialVideoFragment);

        runUntil(() -> page.closeView.getVisibility() == View.VISIBLE);

        assertEquals(2f, VideoPlayerHolder.player.getAspectRatio(), 0f);
        assertEquals("cover", page.materialFragment.getImageUrl());
    }

    @Test
    public void questionPausesTheMaterialAndItsAnswerIsKept() throws Exception {
        // Serialised to a JSON string so that advertType can be changed from 1 to 3 by plain text
        // replacement before parsing again.
        String details = GsonProvider.gson.toJson(imageMaterial(
                "duplicatesExcludeQuestion:{show:true,showDuplicatesExcludeQuestionTime:0,questionType:1,"
                        + "question:'Have you used it?',answers:['Yes','No','Maybe'],duplicateIndex:0}"));
        // a multiple-reward ad (type 3), whose landing page the answer decides
        SpeechVoiceMediaIntroduceActivity page = open(SpeechVoiceMediaIntroduceActivity.class, GsonProvider.gson.fromJson(
                details.replace("\"advertType\":\"1\"", "\"advertType\":\"3\""), LandingPageDetails.class));
        // showDuplicatesExcludeQuestionTime is 0, so the test only waits for the question dialog
        // to appear.
        runUntil(() -> ShadowDialog.getLatestDialog() instanceof TypeOneQuestionDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(page.materialFragment.getPlayer().isPlaying());
        ViewGroup answers = dialog.findViewById(R.id.xlx_voice_layout_answers);
        assertEquals(2, answers.getChildCount());

        ((Button) answers.getChildAt(0)).performClick();

        // Answering closes the dialog and stores duplicates_exclude_question as true in AppPrefs.
        assertFalse(dialog.isShowing());
        assertTrue(AppPrefs.getPreferences().getBoolean("duplicates_exclude_question", false));
        runUntil(() -> page.closeView.getVisibility() == View.VISIBLE);
        // The latest dialog is still the answered one, so no second question was shown before
        // playback ended.
        assertTrue(ShadowDialog.getLatestDialog() == dialog);
        page.findViewById(R.id.xlx_voice_tv_experience).performClick();
        assertEquals(SpeechVoiceDuplicatesExcludeQuestionLandingActivity.class.getName(),
                shadowOf(page).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /**
     * Down time and event time are both now, and x, y are relative to the view that receives the
     * event.
     */
    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void swipeUpOpensTheLandingPage() throws Exception {
        SpeechVoiceMediaIntroduceActivity page = open(SpeechVoiceMediaIntroduceActivity.class, imageMaterial(""));
        View swipe = page.findViewById(R.id.xlx_voice_layout_swipe);
        // This gesture moves 90 px left but only 10 px up, and the test expects it to open
        // nothing.
        touch(swipe, MotionEvent.ACTION_DOWN, 100, 80);
        touch(swipe, MotionEvent.ACTION_MOVE, 10, 70);
        touch(swipe, MotionEvent.ACTION_UP, 10, 70);
        assertNull("a sideways move opens nothing", shadowOf(page).getNextStartedActivity());

        // This gesture moves 80 px straight up; the second MOVE must not start the landing page a
        // second time.
        touch(swipe, MotionEvent.ACTION_DOWN, 100, 80);
        touch(swipe, MotionEvent.ACTION_MOVE, 100, 10);
        touch(swipe, MotionEvent.ACTION_MOVE, 100, 0);
        assertOpenedLanding(page);
        assertNull("once a gesture", shadowOf(page).getNextStartedActivityForResult());
    }

    @Test
    public void couponFlipsInWithTheRedPacketAndIsReceived() throws Exception {
        LandingPageDetails details = details("materialType:3,materialPic:'coupon',cardModeAutoReceive:1", "");
        // extra_center_x and extra_center_y give the point, 160 and 240, passed to the coupon
        // page.
        SpeechVoiceCouponIntroduceActivity page = Robolectric.buildActivity(SpeechVoiceCouponIntroduceActivity.class, new Intent()
                .putExtra("extra_landing_page_details", details).putExtra("extra_center_x", 160).putExtra("extra_center_y", 240)).setup().get();
        ViewGroup content = page.findViewById(android.R.id.content);
        // Right after setup the last child of the content view is the red packet view group; the
        // wait below lasts until it is no longer last.
        assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof XlxVoiceRedPacketEnterViewGroup);
        runUntil(() -> !(content.getChildAt(content.getChildCount() - 1) instanceof XlxVoiceRedPacketEnterViewGroup));

        page.findViewById(R.id.xlx_voice_container_top).performClick();
        assertOpenedLanding(page);

        // Back shows an AlertDialog; its positive button, after the looper runs, must open the
        // landing page again.
        page.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertOpenedLanding(page);
    }

    @Test
    public void couponIsReceivedAtTheEndOfTheCountdownOnlyWhereTheAdAllowsIt() throws Exception {
        SpeechVoiceCouponIntroduceActivity auto = open(SpeechVoiceCouponIntroduceActivity.class, details("materialType:3,cardModeAutoReceive:1", ""));
        SpeechVoiceCouponIntroduceActivity manual = open(SpeechVoiceCouponIntroduceActivity.class, details("materialType:3,cardModeAutoReceive:0", ""));
        // Both pages share the one looper, so advancing it AUTO_RECEIVE_SECONDS + 1 seconds runs
        // both countdowns past their end; only the page with cardModeAutoReceive 1 may open the
        // landing page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(SpeechVoiceCouponIntroduceActivity.AUTO_RECEIVE_SECONDS + 1));
        assertOpenedLanding(auto);
        assertNull(shadowOf(manual).getNextStartedActivityForResult());
    }
}
