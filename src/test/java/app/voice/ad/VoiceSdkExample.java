/*
 * Runs one host flow end to end against the local server that SdkRun.server() starts: the host
 * gives AdLoader a context and config, loads an ad for one slot, then shows the result the load
 * left in loader.pendingResult. Load and show are asynchronous, so each step is followed by
 * SdkRun.until, which idles the Robolectric main looper until a flag or a started activity
 * appears. Screens the SDK starts are only recorded by Robolectric, so the test builds the first
 * one itself from the recorded intent and prints what that screen starts in turn.
 */
package app.voice.ad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.VoiceConfig;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdLoadListener;
import com.meltara.speech.voicereadsdk.ui.activity.enter.SpeechVoiceEnterSloganActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The SDK example: a host's part only. It sets AdLoader's context and config, loads a voice ad and shows it, against
 * the stand-in server, and prints what the SDK's listeners received and which screens opened. Run it with
 * {@code mvn -B -o -q test -Dtest=VoiceSdkExample -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceSdkExample {

    @Test
    public void loadAndShowAVoiceAd() throws Exception {
        // SdkRun.server() starts the server on the first call only, but sets the voicesdk.server
        // system property to its URL on every call, before init runs.
        System.out.println("stand-in server: " + SdkRun.server().url());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        // 1. The host sets the SDK's context and config.
        AdLoader loader = AdLoader.InstanceHolder.INSTANCE;
        loader.init(host, new VoiceConfig("demo-app", false, true));

        // 2. The host loads a voice ad for its slot.
        AdSlot slot = new AdSlot.Builder().resourceId("res-1").userId("user-42").reward("coins", 10).build();
        // A one-element array, because the anonymous listener can only capture effectively final
        // locals but still has to raise the flag that the wait below polls.
        boolean[] loaded = new boolean[1];
        loader.loadAd(host, slot, new AdLoadListenerAdapter(new VoiceAdLoadListener() {
            @Override
            public void onAdLoadSuccess(float ecpm, int saySuccessMaxNum, int surplusSaySuccessNum) {
                System.out.println("load listener: onAdLoadSuccess(ecpm " + ecpm + ", max " + saySuccessMaxNum
                        + ", surplus " + surplusSaySuccessNum + ")");
                loaded[0] = true;
            }

            @Override
            public void onAdLoadError(int code, String message) {
                System.out.println("load listener: onAdLoadError(" + code + ", " + message + ")");
            }
        }));
        // until gives up after 250 passes of idle plus a 20 ms sleep (about 5 s), and its false
        // result is not checked, so the example goes on to show whatever pendingResult then holds.
        SdkRun.until(() -> loaded[0]);

        // 3. The host shows it.
        loader.showAd(host, new PrintingListener(), loader.pendingResult);
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity on the next
        // line still returns it.
        SdkRun.until(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent enter = shadowOf(host).getNextStartedActivity();
        // Null when the SDK started no screen within the wait.
        if (enter == null) {
            System.out.println("no screen opened");
            return;
        }
        System.out.println("screen opened: " + enter.getComponent().getClassName());
        // The recorded intent is passed in so the entry screen gets the extras the SDK put on it,
        // and setup() runs its lifecycle so it can start its own next screen.
        SpeechVoiceEnterSloganActivity enterPage = Robolectric.buildActivity(SpeechVoiceEnterSloganActivity.class, enter)
                .setup().get();
        Intent next = shadowOf(enterPage).getNextStartedActivity();
        System.out.println("screen opened: " + (next == null ? "none" : next.getComponent().getClassName()));
    }

    /**
     * Prints every callback the SDK makes while the ad shows.
     */
    static class PrintingListener implements VoiceAdListener {
        @Override public void onAdShow() { System.out.println("ad listener: onAdShow"); }
        @Override public void onAdVideoBarClick() { System.out.println("ad listener: onAdVideoBarClick"); }
        @Override public void onAdClose() { System.out.println("ad listener: onAdClose"); }
        @Override public void onVideoComplete() { System.out.println("ad listener: onVideoComplete"); }
        @Override public void onSkippedVideo() { System.out.println("ad listener: onSkippedVideo"); }
        @Override public void onAdError(int code) { System.out.println("ad listener: onAdError(" + code + ")"); }

        @Override
        public void onRewardVerify(String logId, float amount, int rewardType, boolean lookAgain) {
            System.out.println("ad listener: onRewardVerify(" + logId + ", " + amount + ")");
        }

        @Override
        public AdReward getRewardInfo(float icpm, AdReward defaultReward, int rewardType, boolean lookAgain) {
            // Returns a reward worth twice the icpm in coins and ignores defaultReward; for
            // example, icpm 1.5 gives 3.0 coins.
            AdReward reward = new AdReward(icpm * 2, "coins");
            System.out.println("ad listener: getRewardInfo(icpm " + icpm + ", type " + rewardType + ") -> "
                    + reward.getRewardInfo());
            return reward;
        }
    }
}
