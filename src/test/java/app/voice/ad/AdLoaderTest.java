package app.voice.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.meltara.speech.util.GsonProvider;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.RewardItem;
import com.meltara.speech.voicereadsdk.bean.VoiceConfig;
import com.meltara.speech.voicereadsdk.bean.resp.LoginResult;
import com.meltara.speech.voicereadsdk.bean.resp.distribute.AdvertDistributeDetails;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;
import com.meltara.speech.voicereadsdk.constant.VoiceConstant;
import com.meltara.speech.voicereadsdk.entrance.InteractVideoAd;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdHybridAppLoadListener;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdLoadListener;
import com.meltara.speech.voicereadsdk.ui.activity.enter.SpeechVoiceEnterSloganActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;
import standin.VoiceSdkBackend;

/** Load and show, from the host's calls against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {
    StandInServer server;
    AdLoader loader;
    Activity host;
    final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = SdkRun.server();
        loader = SdkRun.freshLoader();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Every slot uses resource res-1 and user user-1, and only the multiple-reward flag varies.
     */
    AdSlot slot(boolean multipleReward) {
        return new AdSlot.Builder().resourceId("res-1").userId("user-1").enableMultipleReward(multipleReward).build();
    }

    VoiceAdLoadListener loadListener() {
        return new VoiceAdLoadListener() {
            // The success line prints ecpm, max and surplus in that order; for example "loaded
            // 12.5 10 10".
            @Override public void onAdLoadSuccess(float ecpm, int max, int surplus) { heard.add("loaded " + ecpm + " " + max + " " + surplus); }
            @Override public void onAdLoadError(int code, String message) { heard.add("error " + code); }
        };
    }

    AdLoadResult load() throws Exception {
        loader.init(host, new VoiceConfig("app-1", false, false));
        loader.loadAd(host, slot(false), new AdLoadListenerAdapter(loadListener()));
        assertTrue(SdkRun.until(() -> loader.pendingResult != null));
        return loader.pendingResult;
    }

    @Test
    public void loadIsRefusedBeforeInitAndWhileBusy() throws Exception {
        // In order: a load before init fails with 50003, a load after init succeeds, and a second
        // load while that one runs fails with 50006. Both refusals are heard before the success.
        loader.loadAd(host, slot(false), new AdLoadListenerAdapter(loadListener()));
        loader.init(host, new VoiceConfig("app-1", false, false));
        loader.loadAd(host, slot(false), new AdLoadListenerAdapter(loadListener()));
        loader.loadAd(host, new AdSlot.Builder().resourceId("res-2").userId("user-1").build(), new AdLoadListenerAdapter(loadListener()));
        assertTrue(SdkRun.until(() -> heard.size() == 3));
        assertEquals("[error 50003, error 50006, loaded 12.5 10 10]", heard.toString());
        // The login request carries the slot's user id.
        assertEquals("user-1", VoiceSdkBackend.data(server.received("/v1/user/login").get(0)).get("userId").getAsString());
        // the refused call leaves the running load's slot and resource id alone
        List<StandInServer.Request> asked = server.received("/v1/advert/distribute");
        assertEquals("res-1", asked.get(asked.size() - 1).params.get("resourceId"));
        assertEquals("res-1", loader.getAdSlot().getResourceId());
    }

    @Test
    public void anInstalledAdIsSkippedAndTheHybridListenerGetsBothPrices() throws Exception {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.morningtea";
        shadowOf(host.getPackageManager()).installPackage(installed);
        loader.init(host, new VoiceConfig("app-1", false, false));
        int sent = server.received("/v1/advert/distribute").size();
        loader.loadAd(host, slot(false), new HybridAdLoadListenerAdapter(new VoiceAdHybridAppLoadListener() {
            @Override public void onAdLoadSuccess(float ecpm, float one, float two, int max, int surplus) { heard.add(ecpm + " " + one + " " + two); }
            @Override public void onAdLoadError(int code, String message) { heard.add("error " + code); }
        }));
        // a load asked while the retry is on its way (its answer not yet run) is refused
        for (int i = 0; i < 1000 && server.received("/v1/advert/distribute").size() < sent + 2; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            Thread.sleep(5);
        }
        loader.loadAd(host, slot(false), new AdLoadListenerAdapter(loadListener()));
        assertTrue(SdkRun.until(() -> heard.size() == 2));
        // The hybrid listener gets the ecpm and both prices of the ad that was not skipped, and
        // the pending result names that ad.
        assertEquals("[error 50006, 8.0 6.0 0.0]", heard.toString());
        assertEquals("City Bikes", loader.pendingResult.advertDistributeDetails.getAdName());
    }

    @Test
    public void aDebugLoadAsksForTheChosenAdvertType() throws Exception {
        // The second config flag makes the load show a dialog of advert types, and picking item 6
        // yields an ad of type "7".
        loader.init(host, new VoiceConfig("app-1", true, false));
        loader.loadAd(host, slot(true), new AdLoadListenerAdapter(loadListener()));
        assertTrue(SdkRun.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(6);
        assertTrue(SdkRun.until(() -> loader.pendingResult != null));
        assertEquals("7", loader.pendingResult.advertDistributeDetails.getAdvertType());
    }

    @Test
    public void showOpensTheEnterPageWithTheDetailsAndTheRewards() throws Exception {
        AdLoadResult result = load();
        // Showing the loaded result calls the listener's onAdShow and starts the enter page.
        loader.showAd(host, new RecordingListener(heard), result);
        assertTrue(SdkRun.until(() -> shadowOf(host).peekNextStartedActivity() != null));
        assertEquals("[loaded 12.5 10 10, show]", heard.toString());
        // the show report names the ad being shown, by its own login's track id
        assertTrue(SdkRun.until(() -> server.received("/v1/behavior/event-report").stream().map(VoiceSdkBackend::data)
                .anyMatch(r -> r.get("eventId").getAsString().equals("media_call_show_voice_ad")
                        && r.toString().contains("\"trackId\":\"" + result.loginResult.getTrackId() + "\""))));
        Intent enter = shadowOf(host).getNextStartedActivity();
        assertEquals(SpeechVoiceEnterSloganActivity.class.getName(), enter.getComponent().getClassName());
        LandingPageDetails details = enter.getParcelableExtra("extra_landing_page_details");
        assertEquals("m-tea", details.getMaterialConfig().getId());
        assertEquals(result.advertDistributeDetails.getLogId(), details.getAdvertDetails().getLogId());
        // icpmOne 10 from the listener, icpmTwo 20 from the server's rule (rate 0.5) since the listener's is invalid
        assertEquals(2, details.getAdvertDetails().getRewardList().size());
        // getRewardInfo answers icpm 10 with 20 coins, which gives "20coins" first. For icpm 20 it
        // returns AdReward(0), which is not used, and the rule rate 0.5 × 20 gives "10coins".
        assertEquals("20coins", details.getAdvertDetails().getRewardList().get(0).reward.getRewardInfo());
        assertEquals("10coins", details.getAdvertDetails().getRewardList().get(1).reward.getRewardInfo());
        // A finished show clears isRequesting, so the next load or show is not refused as busy.
        assertFalse(loader.isRequesting.get());
        assertTrue(SdkRun.until(() -> !server.received("/v1/ad/reward-report").isEmpty()));
    }

    @Test
    public void showWithoutAdOrRewardFailsAndFreesTheNextShow() throws Exception {
        loader.init(host, new VoiceConfig("app-1", false, false));
        RecordingListener listener = new RecordingListener(heard);
        // A null result fails with AD_OVERDUE. The later result has no login, no reward rule and
        // no prices, and with a null listener reward it fails with REWARD_INFO_ERROR.
        loader.showAd(host, listener, null);
        AdvertDistributeDetails noRule = GsonProvider.gson.fromJson(
                "{logId:'log-x',advertType:'1',advertTypeData:{tagId:'t'}}", AdvertDistributeDetails.class);
        AdLoadResult result = new AdLoadResult(slot(true), null, noRule);
        listener.reward = null;
        long failures = rewardInfoFailures();
        loader.showAd(host, listener, result);
        // The same result fails again with the same code rather than being refused as busy, so the
        // first failure released the loader.
        loader.showAd(host, listener, result);
        assertEquals("[error " + VoiceConstant.AD_OVERDUE + ", error " + VoiceConstant.REWARD_INFO_ERROR
                + ", error " + VoiceConstant.REWARD_INFO_ERROR + "]", heard.toString());
        // with no listener the failure is still reported
        loader.showAd(host, null, result);
        // The count is taken after the AD_OVERDUE call, so three means two failures with a
        // listener and one without.
        assertTrue(SdkRun.until(() -> rewardInfoFailures() == failures + 3));
    }

    long rewardInfoFailures() {
        // errorCode is read as a string, so the constant is turned into a string with "" + before
        // comparing.
        return server.received("/v1/device/advert-open-failed").stream().map(VoiceSdkBackend::data)
                .filter(r -> r.get("errorCode").getAsString().equals("" + VoiceConstant.REWARD_INFO_ERROR)).count();
    }

    @Test
    public void showWithoutRewardRuleKeepsEveryPriceAndReportsTheRewards() throws Exception {
        loader.init(host, new VoiceConfig("app-1", false, false));
        AdvertDistributeDetails noRule = GsonProvider.gson.fromJson(
                "{logId:'log-y',advertType:'1',advertTypeData:{tagId:'t',icpmOne:10,icpmTwo:30}}", AdvertDistributeDetails.class);
        // With both prices present and no rule, the details still get one reward entry per price.
        // The test then waits for the reward report for log-y to be sent and for isRequesting to
        // clear.
        loader.showAd(host, new RecordingListener(heard), new AdLoadResult(slot(false),
                GsonProvider.gson.fromJson("{token:'tk-y',trackId:'track-y'}", LoginResult.class), noRule));
        assertEquals(2, noRule.getRewardList().size());
        assertTrue(SdkRun.until(() -> server.received("/v1/ad/reward-report").stream()
                .anyMatch(r -> VoiceSdkBackend.data(r).get("logId").getAsString().equals("log-y")) && !loader.isRequesting.get()));
    }

    @Test
    public void interactVideoAdShowsOnceAndForwardsEvents() throws Exception {
        InteractVideoAdImpl ad = new InteractVideoAdImpl(load());
        List<String> events = new ArrayList<>();
        ad.setInteractAdInteractionListener(new InteractVideoAd.InteractVideoAdInteractionListener() {
            @Override public void onAdShow() { events.add("show"); }
            @Override public void onAdVideoBarClick() { }
            @Override public void onAdClose() { }
            @Override public void onVideoComplete() { }
            @Override public void onSkippedVideo() { }
            @Override public void onAdError(int code) { events.add("error " + code); }
            @Override public void onRewardVerify(RewardItem item) { events.add("reward " + item.rewardAmount); }
        });
        // The wrapper reports the loaded ad's icpm, 10 here.
        assertEquals(10f, ad.getIcpm(), 0);
        ad.showInteractVideoAd(host);
        // The second call is refused with 50006, and that error is heard before the first call's
        // asynchronous show.
        ad.showInteractVideoAd(host);
        assertTrue(SdkRun.until(() -> shadowOf(host).peekNextStartedActivity() != null));
        // The wrapper's show sets itself as the loader's adListener, so a reward verification sent
        // there reaches the interaction listener as "reward 5.0".
        loader.adListener.onRewardVerify("log", 5f, 1, false);
        assertEquals("[error 50006, show, reward 5.0]", events.toString());
    }

    static class RecordingListener extends VoiceSdkExample.PrintingListener {
        final List<String> heard;
        AdReward reward = new AdReward(0);

        RecordingListener(List<String> heard) {
            this.heard = heard;
        }

        @Override public void onAdShow() { heard.add("show"); }
        @Override public void onAdError(int code) { heard.add("error " + code); }

        @Override
        public AdReward getRewardInfo(float icpm, AdReward defaultReward, int rewardType, boolean lookAgain) {
            // The exact float comparison matches only icpm 10f. Every other price gets the reward
            // field, which a test may set to null.
            return icpm == 10f ? new AdReward(20, "coins") : reward;
        }
    }
}
