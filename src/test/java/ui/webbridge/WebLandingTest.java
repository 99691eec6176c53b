/*
 * Exercises the web landing activity and its JavaScript bridge against a local StandInServer,
 * borrowing DownloadLandingTest's helpers and pointing that class's static server at this one. The
 * first test reads ad data and reward info through the bridge. It then starts a download from the
 * bridge, watching the results evaluated back into the WebView, hands a link download to the
 * WebView's download listener and closes the ad. The second checks the mixed-content mode and
 * which origin may capture audio. The third builds a bridge around a plain activity and checks
 * that its opening calls start nothing.
 */
package ui.webbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meltara.speech.voicereadsdk.bean.AdReward;
import com.meltara.speech.util.GsonProvider;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebViewActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import app.voice.ad.AdLoader;
import d.l.a.download.DownloadLandingTest;
import standin.StandInServer;
import standin.VoiceSdkBackend;
import voice.sdk.core.util.ApkDownloadManager;
import voice.sdk.core.util.Md5Utils;

/**
 * The web landing hosts the page with the SDK's clients and the bridge. A Robolectric WebView runs no script, so
 * the page's calls are made on the bridge as the page would, and what the SDK sends back is read from the WebView.
 */
@RunWith(RobolectricTestRunner.class)
public class WebLandingTest {
    static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
        VoiceSdkBackend.register(server);
        System.setProperty("voicesdk.server", server.url());
        // DownloadLandingTest.details reads that class's server field, so it must point here or
        // the landing and download URLs would name a server that is not running.
        DownloadLandingTest.server = server;
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void pageCallsTheBridgeAndHearsItsDownload() throws Exception {
        // The returned application is the one whose started activities later show the installer.
        Application app = DownloadLandingTest.setUpApp();
        List<String> heard = new ArrayList<>();
        // Replaces the SDK's ad listener with one that only records closes and reward
        // verifications as strings in heard, so later steps can wait on them or inspect them.
        AdLoader.InstanceHolder.INSTANCE.adListener = new VoiceAdListener() {
            public void onAdShow() { }
            public void onAdVideoBarClick() { }
            public void onAdClose() { heard.add("close"); }
            public void onVideoComplete() { }
            public void onSkippedVideo() { }
            public void onAdError(int code) { }
            public void onRewardVerify(String logId, float amount, int rewardType, boolean lookAgain) { heard.add("reward " + logId + " " + amount); }
            public AdReward getRewardInfo(float icpm, AdReward defaultReward, int rewardType, boolean lookAgain) { return null; }
        };
        LandingPageDetails details = DownloadLandingTest.details("stars.apk", "9006");
        // A plain host activity gives start() something to launch from; the intent it records is
        // then used to build the web activity.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String page = server.url() + "page/stars.html";
        SpeechWebViewActivity.start(host, page, details, null, "Stars", true);
        SpeechWebViewActivity activity = Robolectric.buildActivity(SpeechWebViewActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();

        ShadowWebView web = shadowOf(activity.webView);
        // The activity loads the page URL it was given, with JavaScript on and the SDK's own
        // chrome and view clients installed.
        assertEquals(page, web.getLastLoadedUrl());
        assertTrue(activity.webView.getSettings().getJavaScriptEnabled());
        assertTrue(web.getWebChromeClient() instanceof PermissionChromeClient);
        assertTrue(web.getWebViewClient() instanceof UrlOverrideWebViewClient);
        // The object registered under JS_NAME is what the page would call; its methods are invoked
        // directly below.
        WebAppBridge bridge = (WebAppBridge) web.getJavascriptInterface(SpeechWebViewActivity.JS_NAME);

        // the page asks and is answered
        assertEquals("log-5", bridge.getLogId());
        assertEquals("tag-5", bridge.getTagId());
        // getRewardInfo answers with JSON; with the reward rate of 0.5 from details, a price of 13
        // gives a rewardCount of 6.5.
        JsonObject reward = new JsonParser().parse(bridge.getRewardInfo(13f, 1)).getAsJsonObject();
        assertEquals(6.5f, reward.get("rewardCount").getAsFloat(), 0f);
        bridge.onRewardVerify("log-5", 5f, 1);
        // The verification is waited for by looping rather than asserted at once, so it may arrive
        // on a later turn; the amount 5f prints as 5.0.
        DownloadLandingTest.await("reward verified", () -> heard.contains("reward log-5 5.0"));

        // the page's download button: progress and the end reach the page as events, then the installer opens
        String apk = server.url() + "v1/download/stars.apk";
        // Starts a download through the bridge with the app name, package, apk URL, log id and tag
        // id, as the page's download button would.
        bridge.startDownloadTask("Sky Maps", "com.example.skymaps", apk, "log-5", "tag-5");
        // String.valueOf turns a null, before any script has run, into "null", so the wait goes on
        // until a download_result call has been evaluated.
        DownloadLandingTest.await("progress event", () -> String.valueOf(web.getLastEvaluatedJavascript()).startsWith("javascript:download_result("));
        DownloadLandingTest.await("installer", () -> shadowOf(app).peekNextStartedActivity() != null);
        // Once the installer has started, the last evaluated script holds the final result. Its
        // JSON lies between the first '(' and the last character, so
        // javascript:download_result({"progress":100,...}) yields {"progress":100,...}.
        String finished = web.getLastEvaluatedJavascript();
        JsonObject result = new JsonParser().parse(finished.substring(finished.indexOf('(') + 1, finished.length() - 1)).getAsJsonObject();
        assertTrue(result.get("isFinish").getAsBoolean());
        assertEquals(100, result.get("progress").getAsInt());
        assertEquals("com.example.skymaps", result.get("appPackageName").getAsString());
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
        assertTrue(bridge.checkAppDownload("com.example.skymaps"));

        // a download link in the page: the apk is fetched, handed to the ad's downloader, installed, and the page closes
        String link = server.url() + "v1/download/stars-link.apk";
        PackageInfo archive = new PackageInfo();
        archive.packageName = "com.example.skymaps";
        // The archive info is registered at the path ApkDownloadManager builds from the md5 of the
        // link URL, so a package query on the file saved there reports com.example.skymaps.
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(new ApkDownloadManager(app).buildFilePath(Md5Utils.md5(link), ".apk"), archive);
        // Calls the WebView's download listener as a tapped link would, with the apk mime type and
        // the length the server serves.
        web.getDownloadListener().onDownloadStart(link, "", "", "application/vnd.android.package-archive", VoiceSdkBackend.DOWNLOAD_SIZE);
        DownloadLandingTest.await("link installed", () -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
        // Handling the link also finishes the web activity.
        assertTrue(activity.isFinishing());

        // The close reaches the listener without any waiting, so the last entry in heard is
        // already close.
        bridge.closeAd();
        assertEquals("close", heard.get(heard.size() - 1));
    }

    @Test
    public void onlyThePageOpenedMayRecordAndItsPlainScriptsAreNotLoaded() throws Exception {
        DownloadLandingTest.setUpApp();
        // The activity is built directly from an intent carrying the URL and details extras,
        // rather than through start().
        SpeechWebViewActivity activity = Robolectric.buildActivity(SpeechWebViewActivity.class, new Intent().putExtra("extra_url",
                server.url() + "page/stars.html").putExtra("extra_landing_page_details", DownloadLandingTest.details("stars.apk", "9006"))).setup().get();
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, activity.webView.getSettings().getMixedContentMode());
        WebChromeClient chrome = shadowOf(activity.webView).getWebChromeClient();
        // Only the origin of the page that was opened gets its audio-capture request granted;
        // another origin's request leaves the answer empty.
        assertEquals("granted", askMicrophone(chrome, server.url()));
        assertEquals("", askMicrophone(chrome, "https://other.example/"));
    }

    static String askMicrophone(WebChromeClient chrome, String origin) {
        // A one-element array lets the anonymous request record its answer. It stays empty when
        // grant is never called, whether the request was denied or left unanswered.
        String[] answer = {""};
        chrome.onPermissionRequest(new PermissionRequest() {
            @Override public Uri getOrigin() { return Uri.parse(origin); }
            @Override public String[] getResources() { return new String[]{RESOURCE_AUDIO_CAPTURE}; }
            @Override public void grant(String[] resources) { answer[0] = "granted"; }
            @Override public void deny() { }
        });
        return answer[0];
    }

    @Test
    public void pageAskingForAppInfoOrAnAppThatTheAdHasNotOpensNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The bridge gets details holding only a log id, with no app info, and an activity that is
        // not the SDK's.
        WebAppBridge bridge = new WebAppBridge(activity, new WebView(activity), GsonProvider.gson.fromJson("{advertDetails:{logId:'log-5'}}", LandingPageDetails.class));
        bridge.showPrivacyActivity();
        bridge.showPermissionActivity();
        // None of these three calls starts an activity: the privacy page, the permission page, and
        // a launch of a package the ad did not open.
        bridge.launchApp(false, "com.example.missing", null);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
