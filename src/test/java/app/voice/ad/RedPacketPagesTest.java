package app.voice.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meltara.speech.redpacket.RedPacketBaseActivity;
import com.meltara.speech.util.GsonProvider;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.VoiceConfig;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdLoadListener;
import com.meltara.speech.voicereadsdk.ui.activity.enter.SpeechVoiceEnterSloganActivity;
import com.meltara.speech.voicereadsdk.ui.activity.introduce.SpeechVoiceMediaIntroduceActivity;
import com.meltara.speech.voicereadsdk.ui.activity.landing.multiple.SpeechVoiceMultiplePrimaryLandingActivity;
import com.meltara.speech.voicereadsdk.ui.activity.mutual.SpeechVoiceOpenActivity;
import com.meltara.speech.voicereadsdk.ui.activity.mutual.SpeechVoiceSloganReadActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import app.audio.AudioStrategyFactory;
import app.landing2.VoicePlaybackPage;
import app.speech.step.NoOpStep;
import app.speech.step.Step;
import app.speech.step.StepChain;
import app.voice.util.AdCloseHelper;
import standin.StandInServer;
import standin.VoiceSdkBackend;

/** The red packet opened by tap or countdown, the slogan read aloud; both from a shown ad. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketPagesTest {
    StandInServer server;
    Activity host;
    /** The host's onRewardVerify calls: log id and amount. */
    final List<String> rewards = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = SdkRun.server();
        AdLoader loader = SdkRun.freshLoader();
        // The close helper's stack is a static singleton shared by every test, so it is emptied
        // before any page opens.
        AdCloseHelper.InstanceHolder.instance.activityStack.clear();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        loader.init(host, new VoiceConfig("app-1", false, true));
    }

    @After
    public void tearDown() {
        AdCloseHelper.InstanceHolder.instance.activityStack.clear();
        ShadowAudioRecord.clearSource();
        // The strategy is a static field. Releasing it against the host and setting it to null
        // keeps a test from starting with the one an earlier test used.
        if (AudioStrategyFactory.strategy != null) AudioStrategyFactory.strategy.release(host);
        AudioStrategyFactory.strategy = null;
    }

    /** Loads and shows the stand-in's ad; the enter page's intent for the red packet. */
    Intent redPacket() throws Exception {
        AdLoader loader = AdLoader.InstanceHolder.INSTANCE;
        loader.loadAd(host, new AdSlot.Builder().resourceId("res-1").userId("user-1").build(),
                new AdLoadListenerAdapter(new VoiceAdLoadListener() {
                    @Override public void onAdLoadSuccess(float ecpm, int max, int surplus) { }
                    @Override public void onAdLoadError(int code, String message) { }
                }));
        // The load listener here ignores its callbacks, so the wait is on the loader's
        // pendingResult instead.
        assertTrue(SdkRun.until(() -> loader.pendingResult != null));
        loader.showAd(host, new VoiceSdkExample.PrintingListener() {
            @Override public void onRewardVerify(String logId, float amount, int rewardType, boolean lookAgain) { rewards.add(logId + " " + amount); }
        }, loader.pendingResult);
        assertTrue(SdkRun.until(() -> shadowOf(host).peekNextStartedActivity() != null));
        SpeechVoiceEnterSloganActivity enter = Robolectric.buildActivity(SpeechVoiceEnterSloganActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // The enter page routes at once and starts the red packet page. Returning that intent lets
        // each test open the page itself, with its own extras or class.
        return shadowOf(enter).getNextStartedActivity();
    }

    /** Runs the main looper in 10 ms steps of its clock until the condition holds (20 s of wall time at most). */
    static boolean until(BooleanSupplier condition) throws InterruptedException {
        // The 2 ms wall-clock sleep on each pass lets work off the looper, such as server replies,
        // progress. A false return is left to the caller, and await ignores it and asserts the
        // text itself.
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) return false;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(2);
        }
        return true;
    }

    static void touch(View view, int action) {
        // Down time and event time are equal. A test sends DOWN and then UP, so a press lasts only
        // as long as the test waits between the two.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
    }

    static void await(Activity activity, int id, String expected) throws InterruptedException {
        until(() -> text(activity, id).equals(expected));
        assertEquals(expected, text(activity, id));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aTappedPacketOpensOnTheServerPlaysTheSloganAndSucceeds() throws Exception {
        Intent intent = redPacket();
        assertEquals(SpeechVoiceOpenActivity.class.getName(), intent.getComponent().getClassName());
        SpeechVoiceOpenActivity page = Robolectric.buildActivity(SpeechVoiceOpenActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // After setup and idle, the page shows the 5 s countdown line, keeps the close button
        // invisible and enables the record button.
        assertEquals("5s to open", text(page, R.id.xlx_voice_close_subtitle));
        assertEquals(View.INVISIBLE, page.closeView.getVisibility());
        assertTrue(page.recordButton.isEnabled());

        // A tap, with DOWN and UP at once, shows "Checking..." immediately and then waits for the
        // server's answer.
        touch(page.recordButton, MotionEvent.ACTION_DOWN);
        touch(page.recordButton, MotionEvent.ACTION_UP);
        assertEquals("Checking...", text(page, R.id.xlx_voice_detail_ad_tip));
        String logId = page.advertDetails.getLogId();
        await(page, R.id.xlx_voice_detail_ad_tip, "Well read!");
        // Reward verification uses the open log id with an amount of 10.0, while the open request
        // names the ad's own log id. The whole slogan ends up highlighted.
        assertEquals(Arrays.asList(page.advertDetails.getOpenLogId() + " 10.0"), rewards);
        assertTrue(server.received("/v1/advert/partake-reward-provide").stream()
                .anyMatch(r -> VoiceSdkBackend.data(r).get("logId").getAsString().equals(logId)));
        assertEquals(page.adContentView.getText().length(), page.adContentView.highlighted);
        assertEquals("Reward unlocked", text(page, R.id.xlx_voice_close_subtitle));

        // then the page flips over (the media intro is a DirectLaunchActivity) into the routed landing page
        assertTrue(until(() -> shadowOf(page).peekNextStartedActivity() != null));
        Intent landing = shadowOf(page).getNextStartedActivity();
        assertEquals(SpeechVoiceMediaIntroduceActivity.class.getName(), landing.getComponent().getClassName());
        // The landing intent carries the packet's centre x for the flip.
        assertTrue(landing.hasExtra("extra_center_x"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void theCountdownOpensThePacketAndARefusalLetsItBeTappedAgain() throws Exception {
        Intent intent = redPacket();
        // Opens counted in advance let the countdown's open be seen as exactly one more request.
        int opens = server.received("/v1/advert/partake-reward-provide").size();
        ActivityController<SpeechVoiceOpenActivity> first = Robolectric.buildActivity(SpeechVoiceOpenActivity.class, intent).setup();
        // 6 s of looper time passes the 5 s countdown, which opens the packet without a tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(SdkRun.until(() -> server.received("/v1/advert/partake-reward-provide").size() == opens + 1));
        // The first page is torn down before the same intent opens a second one.
        first.pause().stop().destroy();

        // the same packet again: the server refuses, the page says so and the packet can be tapped again
        SpeechVoiceOpenActivity page = Robolectric.buildActivity(SpeechVoiceOpenActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        touch(page.recordButton, MotionEvent.ACTION_DOWN);
        touch(page.recordButton, MotionEvent.ACTION_UP);
        await(page, R.id.xlx_voice_detail_ad_tip, "Try again");
        assertEquals("red packet already opened", ShadowToast.getTextOfLatestToast());
        // The refused open adds no reward, so only the countdown's remains.
        assertEquals(1, rewards.size());
        assertFalse(page.recordButton.done);
        // done false and the open label back at alpha 1 show the button reset for another tap.
        assertEquals(1f, page.findViewById(R.id.xlx_voice_tv_open).getAlpha(), 0);

        // the close button shows after its wait; its quit dialog gives up the packet and closes the ad
        assertTrue(until(() -> page.closeView.getVisibility() == View.VISIBLE));
        int exits = server.received("/v1/ad/unread-exit").size();
        page.closeView.performClick();
        // The latest dialog is the quit dialog opened by the close button. Its negative button
        // gives up the packet, finishes the page and sends an unread-exit report.
        AlertDialog quit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("放弃", quit.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        quit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        assertTrue(SdkRun.until(() -> server.received("/v1/ad/unread-exit").size() > exits));
    }

    /** A microphone that hears silence, or a tone, at the real pace of 16 kHz 16-bit. */
    static void microphone(boolean voice) {
        // n persists across reads so the tone continues without a break from one buffer to the
        // next.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            int n;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // At 16 kHz and 16 bits, 32 bytes cover 1 ms, so a 3200-byte read sleeps 100 ms;
                // the sleep is never below 1 ms.
                SystemClock.sleep(Math.max(1, size / 32));
                // Each sample is written low byte first. The loop stops before a trailing odd
                // byte, leaving it unchanged, and the tone is a sine stepping 1/4 radian per
                // sample at amplitude 8000.
                for (int i = offset; i + 1 < offset + size; i += 2) {
                    short s = voice ? (short) (Math.sin(n++ / 4.0) * 8000) : 0;
                    data[i] = (byte) s;
                    data[i + 1] = (byte) (s >> 8);
                }
                return size;
            }
        });
    }

    @Test
    public void aReadSloganIsCheckedSilenceIsRefusedAndTheMatchSucceeds() throws Exception {
        // setClass sends the same details to the slogan read page instead of the routed one.
        Intent intent = redPacket().setClass(host, SpeechVoiceSloganReadActivity.class);
        // without material the router picks a landing page that is no DirectLaunchActivity: the packet slides apart;
        // with buttonIsShow 0 the close button never shows
        LandingPageDetails details = intent.getParcelableExtra("extra_landing_page_details");
        // The replacements depend on Gson writing "buttonIsShow":1 and "hasMaterial":1 without
        // spaces. If either text is absent, that flag stays as it was.
        String json = GsonProvider.gson.toJson(details).replace("\"buttonIsShow\":1", "\"buttonIsShow\":0");
        intent.putExtra("extra_landing_page_details", GsonProvider.gson.fromJson(
                json.replace("\"hasMaterial\":1", "\"hasMaterial\":0"), LandingPageDetails.class));
        // The permission is granted up front so a press starts recording instead of asking, unlike
        // in the denied-microphone test.
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        SpeechVoiceSloganReadActivity page = Robolectric.buildActivity(SpeechVoiceSloganReadActivity.class, intent)
                .setup().get();
        // the slogan plays first (VoicePlaybackPage), then the packet waits for the press
        assertTrue(until(() -> page.recordButton.isEnabled()));

        // Uploads are counted now because the two presses together are expected to add exactly
        // two.
        int uploads = server.received("/v1/ad/upload-new").size();
        microphone(false);
        touch(page.recordButton, MotionEvent.ACTION_DOWN);
        assertEquals("Reading...", text(page, R.id.xlx_voice_detail_ad_tip));
        // The press is held for 300 ms of wall time before UP.
        Thread.sleep(300);
        touch(page.recordButton, MotionEvent.ACTION_UP);
        // silence is refused: too short, or no voice once 3 s (of the wall clock) have passed since the press
        until(() -> !page.recordButton.done);
        assertTrue(text(page, R.id.xlx_voice_detail_ad_tip).matches("Too short, hold longer|No voice heard"));

        microphone(true);
        touch(page.recordButton, MotionEvent.ACTION_DOWN);
        Thread.sleep(300);
        touch(page.recordButton, MotionEvent.ACTION_UP);
        await(page, R.id.xlx_voice_detail_ad_tip, "Well read!");
        assertEquals(Arrays.asList(page.advertDetails.getOpenLogId() + " 10.0"), rewards);
        assertEquals(View.INVISIBLE, page.closeView.getVisibility());
        assertEquals(page.adContentView.getText().length(), page.adContentView.highlighted);
        // Two more uploads came from the two presses, and a voice check was sent for this ad's log
        // id.
        assertEquals(uploads + 2, server.received("/v1/ad/upload-new").size());
        assertTrue(server.received("/v1/advert/voice-check").stream().anyMatch(r -> VoiceSdkBackend.data(r)
                .get("logId").getAsString().equals(page.advertDetails.getLogId())));
        // the success audio ends and the chain moves on: the countdown line goes, the packet slides to the landing page
        assertTrue(until(() -> page.closeSubtitleView.getVisibility() == View.GONE));
        assertTrue(until(() -> shadowOf(page).peekNextStartedActivity() != null));
        Intent landing = shadowOf(page).getNextStartedActivity();
        assertEquals(SpeechVoiceMultiplePrimaryLandingActivity.class.getName(), landing.getComponent().getClassName());
        assertTrue(landing.hasExtra("extra_red_package_top"));
        // After the slide, the top layout is left at alpha 0.3.
        assertEquals(0.3f, page.findViewById(R.id.xlx_voice_layout_top).getAlpha(), 0.01f);
    }

    @Test
    public void theSloganPageStartedAgainStillGoesOnAfterTwentySeconds() throws Exception {
        VoicePlaybackPage page = new VoicePlaybackPage(host, new View(host), new FrameLayout(host),
                AudioStrategyFactory.getStrategy(host), "asset:///none.mp3");
        // next counts how many times the step after the page starts. That step never calls its
        // callback, so the chain goes no further.
        int[] next = {0};
        new StepChain(Arrays.asList(page, new NoOpStep() {
            @Override public void start(Step.Callback callback) { next[0]++; }
        })).proceed();
        assertTrue(until(() -> next[0] == 1));
        // started again and paused at once, its animation never ends: the 20 s limit moves it on
        page.start(page.callback);
        page.pause();
        // 21 s of looper time passes the 20 s limit, which starts the next step a second time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertEquals(2, next[0]);
    }

    @Test
    public void aDeniedMicrophoneAsksThenReportsTheAnswer() throws Exception {
        // No microphone permission is granted here, so the first press opens the permission dialog
        // instead of recording.
        RedPacketBaseActivity page = Robolectric.buildActivity(SpeechVoiceSloganReadActivity.class,
                redPacket().setClass(host, SpeechVoiceSloganReadActivity.class)).setup().get();
        assertTrue(until(() -> page.recordButton.isEnabled()));
        touch(page.recordButton, MotionEvent.ACTION_DOWN);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("快去授权", ((TextView) dialog.findViewById(R.id.xlx_voice_tv_confirm)).getText().toString());
        dialog.findViewById(R.id.xlx_voice_tv_confirm).performClick();
        // Confirming asks for the permission with request code 1, the code the answers below are
        // sent with.
        assertEquals(1, shadowOf(page).getLastRequestedPermission().requestCode);

        String[] mic = {Manifest.permission.RECORD_AUDIO};
        int reports = server.received("/v1/user/allow-mic-status").size();
        page.onRequestPermissionsResult(1, mic, new int[]{PackageManager.PERMISSION_DENIED});
        // A denied answer opens the app's details settings.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(page).getNextStartedActivity().getAction());
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Once the permission is granted, a granted answer shows a toast. Each of the two answers
        // sends one allow-mic-status report.
        page.onRequestPermissionsResult(1, mic, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("授权成功 开始朗读吧！", ShadowToast.getTextOfLatestToast());
        assertTrue(SdkRun.until(() -> server.received("/v1/user/allow-mic-status").size() == reports + 2));
        // The two reports are sent one after the other and may arrive in either order.
        Set<String> answers = new HashSet<>();
        for (StandInServer.Request r : server.received("/v1/user/allow-mic-status").subList(reports, reports + 2)) {
            // Only the digits of the data parameter are kept, which leaves the two answers as "0"
            // and "1".
            answers.add(r.params.get("data").replaceAll("\\D", ""));
        }
        assertEquals(new HashSet<>(Arrays.asList("0", "1")), answers);
    }
}
