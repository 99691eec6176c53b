/*
 * Robolectric tests of the native and reward video ad managers against a StandInServer, started in
 * setUp and stopped in tearDown. StandInAds.failing switches the ad SDK between failing and
 * succeeding loads. Each test drives a manager and waits with HostStandIn.await until the server
 * has received the expected report. It then checks the views, the listener events and fields of
 * the JSON report body.
 */
package app.nativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.StandInAds;
import com.anythink.nativead.api.ATNativeAdView;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.rsl.jsdr.R;
import com.xq.qyad.HostStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HostAdsTest {
    private StandInServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = HostStandIn.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Reset after every test so a test that turns failures on does not leak them into later
        // tests.
        StandInAds.failing = false;
        server.stop();
    }

    /** A native ad's material lands in the container and its impression is reported with the scene. */
    @Test
    public void nativeAdShowsMaterialAndReportsImpression() throws Exception {
        ATNativeAdView adView = new ATNativeAdView(activity);
        View container = LayoutInflater.from(activity).inflate(R.layout.item_native_ad_item, adView, false);
        adView.addView(container);
        activity.setContentView(adView);

        // Scene 24 passed here must reappear in the impression report.
        new NativeAdSelfManager(adView, 24, container).showNativeAd();
        // Waits until exactly one impression report has reached the server.
        HostStandIn.await(() -> server.received("/report/ad/looked").size() == 1);

        assertEquals(container, adView.getChildAt(0));
        assertEquals("Stand-in ad", ((TextView) container.findViewById(R.id.native_ad_title)).getText().toString());
        assertEquals("Open", ((TextView) container.findViewById(R.id.native_ad_install_btn)).getText().toString());
        String report = server.received("/report/ad/looked").get(0).body;
        // The body is the assertion message, so a failure prints the whole report.
        assertTrue(report, report.contains("\"type\":12") && report.contains("\"scene\":24") && report.contains("\"ad_type\":4"));
        // Clicking close removes the container from the ad view.
        container.findViewById(R.id.native_ad_close).performClick();
        assertEquals(0, adView.getChildCount());
    }

    /** The listener gets start, reward and close; the watch is reported; a download asks for confirmation. */
    @Test
    public void rewardVideoDeliversRewardAndReportsWatch() throws Exception {
        List<String> events = new ArrayList<>();
        // Scene 30 is expected in the watch report and the listener records the ad's eCPM.
        RewardVideoManager.getInstance().showRewardVideo(activity, recorder(events), 30);
        HostStandIn.await(() -> server.received("/report/video/looked").size() == 1);

        assertEquals(List.of("start", "reward 12.5", "closed"), events);
        String report = server.received("/report/video/looked").get(0).body;
        assertTrue(report, report.contains("\"type\":5") && report.contains("\"scene\":30") && report.contains("\"ecpm\":\"12.5\""));

        boolean[] confirmed = {false};
        // Clicking download must show a confirmation dialog; pressing its OK button calls
        // onConfirm.
        RewardVideoManager.getInstance().rewardVideoAd.clickDownload("about:blank", new DownloadConfirmCallBack() {
            public void onConfirm() { confirmed[0] = true; }

            public void onCancel() { }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.download_confirm_ok).performClick();
        assertTrue(confirmed[0]);
        // Index 3 is the first event after start, reward and closed; the click is reported to the
        // listener after the confirmation.
        assertEquals("clicked", events.get(3));
    }

    /**
     * Each callback appends a short string, so a test can compare the whole sequence of calls.
     */
    static RewardVideoManager.RewardListener recorder(List<String> events) {
        return new RewardVideoManager.RewardListener() {
            public void onRewardFailed(int firmId, String errCode, String errMsg) { events.add("failed " + errCode); }

            public void onReward(ATAdInfo entity) { events.add("reward " + entity.getEcpm()); }

            public void onRewardedVideoAdPlayStart(ATAdInfo entity) { events.add("start"); }

            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) { events.add("clicked"); }

            public void onRewardedVideoAdClosed(ATAdInfo entity) { events.add("closed"); }
        };
    }

    /** After a load that found no ad, the next show loads again; a ready video that fails to play fails the caller. */
    @Test
    public void showsAfterAFailedLoadLoadAgainAndAFailedPlayIsReported() throws Exception {
        // Both singletons are cleared so this test starts with nothing loaded from earlier tests.
        ReflectionHelpers.setStaticField(NativeAdManager.class, "instance", null);
        RewardVideoManager.instance = null;
        ATNativeAdView adView = new ATNativeAdView(activity);
        View container = LayoutInflater.from(activity).inflate(R.layout.item_native_ad_item, adView, false);
        NativeAdSelfManager self = new NativeAdSelfManager(adView, 24, container);
        List<String> events = new ArrayList<>();
        // First round with failing loads: the native ads show nothing and the video fails with
        // 4001. Second round: the loads succeed, giving two impression reports and start, reward,
        // closed.
        for (boolean failing : new boolean[]{true, false}) {
            StandInAds.failing = failing;
            self.showNativeAd();
            NativeAdManager.getInstance().showNativeAd(adView, 25, container);
            RewardVideoManager.getInstance().showRewardVideo(activity, recorder(events), 30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Waits for both impression reports and the video's close before going on.
        HostStandIn.await(() -> server.received("/report/ad/looked").size() == 2 && events.contains("closed"));
        // With failures back on, the next video show must end in "failed 4002", appended after the
        // earlier events.
        StandInAds.failing = true;
        RewardVideoManager.getInstance().showRewardVideo(activity, recorder(events), 30);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("failed 4001", "start", "reward 12.5", "closed", "failed 4002"), events);
    }
}
