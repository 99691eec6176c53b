/*
 * Drives the download landing activity through one whole download against a local StandInServer. A
 * first button click starts the transfer, a second pauses it and a third resumes it until the
 * installer intent appears. The server is started once per class and kept in a public static
 * field, and the helpers await, setUpApp and details are public and static so WebLandingTest can
 * reuse them. Each test calls setUpApp first. After the transfer it checks the saved file's bytes
 * and md5, the md5-based installed check, and the install report sent after a package-added
 * broadcast.
 */
package d.l.a.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.meltara.speech.util.GsonProvider;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.VoiceConfig;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;
import com.meltara.speech.voicereadsdk.ui.activity.landing.download.SpeechVoiceDownloadLandingCardActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import app.voice.ad.AdLoader;
import standin.StandInServer;
import standin.VoiceSdkBackend;
import voice.sdk.core.util.Md5Utils;

/**
 * The download landing downloads the ad's apk from the stand-in with FileDownloader (in-process mode, whose
 * service the test starts as the system would), showing progress, pause and resume on its button, then installs it.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadLandingTest {
    /**
     * Public and non-final because WebLandingTest stores its own server here, so details() builds
     * addresses on whichever server the running class started.
     */
    public static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
        VoiceSdkBackend.register(server);
        // The base URL is published as the voicesdk.server property once the server is up and its
        // routes are registered, ahead of any test in the class.
        System.setProperty("voicesdk.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Runs the main looper and FileDownloader's service until the condition holds. */
    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // The condition is checked before each round, so one that already holds returns at once.
        // At most 1000 rounds, each with 10 ms of real sleep, give other threads about 10 s of
        // real time before the final assertion fails with the message what.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            // Robolectric only records a started service, so each round takes the next recorded
            // start and runs FileDownloader's in-process service by hand, creating it and
            // delivering the command with flags 0 and start id 1.
            Intent service = shadowOf(app).getNextStartedService();
            if (service != null) {
                Robolectric.buildService(FileDownloadService.SharedMainProcessService.class, service).create().startCommand(0, 1);
            }
            // idleFor advances the main looper's clock and runs what falls due, such as progress
            // callbacks to the UI, while the sleep gives threads outside the looper real time to
            // progress.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(what, condition.getAsBoolean());
    }

    /**
     * The SDK's context for this test's app, room on its disk, and FileProvider's roots read again (it keeps them
     * for the process, and each test has its own data folder); the downloaders of an earlier test's app, whose
     * receivers went with it, are forgotten.
     */
    public static Application setUpApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdLoader.InstanceHolder.INSTANCE.init(app, new VoiceConfig("app-1", false, false));
        // Registers 100 000 blocks, with 50 000 free and 50 000 available, for the files folder,
        // so a free-space query on it reports room.
        ShadowStatFs.registerStats(app.getFilesDir(), 100_000, 50_000, 50_000);
        // sCache is private and static, so reflection is needed; emptying it makes the next
        // FileProvider lookup build its roots from this test's folders.
        java.lang.reflect.Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        // Each earlier receiver is flagged as unregistered before the map is cleared, since
        // afterwards those references can no longer be reached from here.
        for (DownloaderRegistry.DownloaderRef ref : DownloaderRegistry.refs.values()) {
            ref.receiver.registered = false;
        }
        DownloaderRegistry.refs.clear();
        return app;
    }

    /** A download ad of the stand-in's apk; its reward is half the price, in coins. */
    public static LandingPageDetails details(String apk, String adId) {
        // Gson's fromJson reads leniently, so single quotes and unquoted keys parse. The apk name
        // and adId are spliced in, so details("skymaps.apk", "9005") downloads from the server URL
        // plus v1/download/skymaps.apk. The ${progress} templates are the button texts matched
        // later, such as 下载中 42% and 已暂停 42%.
        return GsonProvider.gson.fromJson("{advertDetails:{logId:'log-5',adId:'" + adId + "',adName:'Sky Maps',advertType:'0',"
                + "packageName:'com.example.skymaps',advertTypeData:{tagId:'tag-5'},rewardList:[],"
                + "rewardConfig:{rate:0.5,rewardName:'coins'}},advertTypeConfig:{adIntroduce:'Maps of the sky',"
                + "landingUrl:'" + server.url() + "page/skymaps.html',pageConfig:{downloadingButton:'下载中 ${progress}%',"
                + "pauseButton:'已暂停 ${progress}%'}},advertAppInfo:{appName:'Sky Maps',downloadButtonText:'下载 Sky Maps',"
                + "downloadUrl:'" + server.url() + "v1/download/" + apk + "',downloadPause:1}}", LandingPageDetails.class);
    }

    @Test
    public void downloadShowsProgressPausesResumesAndInstalls() throws Exception {
        Application app = setUpApp();
        // The details travel as the extra named extra_landing_page_details; setup() takes the
        // activity through create, start and resume.
        Intent start = new Intent(app, SpeechVoiceDownloadLandingCardActivity.class).putExtra("extra_landing_page_details", details("skymaps.apk", "9005"));
        SpeechVoiceDownloadLandingCardActivity activity = Robolectric.buildActivity(SpeechVoiceDownloadLandingCardActivity.class, start).setup().get();
        TextView button = activity.findViewById(R.id.xlx_voice_download_button);
        assertEquals("下载 Sky Maps", button.getText().toString());
        // no apk yet: no installer to start
        assertFalse(activity.downloader.install(activity, true));

        // The first click starts the transfer.
        button.performClick();
        // The pattern accepts 1 to 99 with no leading zero, so neither 0% nor 100% counts, and the
        // wait ends only partway through the transfer.
        await("progress on the button", () -> button.getText().toString().matches("下载中 [1-9]\\d?%"));
        // A second click while downloading pauses.
        button.performClick();
        await("paused", () -> button.getText().toString().startsWith("已暂停"));
        String paused = button.getText().toString();
        // After 300 ms of real time plus an idle of the main looper, a paused transfer must still
        // show the percentage where it stopped.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(paused, button.getText().toString());
        assertTrue(activity.downloader.isApkReady());
        assertFalse(activity.downloader.isDownloading());

        // The third click resumes, and the transfer runs to its end.
        button.performClick();
        await("install intent", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The data is a content URI under the SDK's FileProvider authority rather than a file
        // path, and its path ends with the apk file name.
        assertEquals("com.rsl.jsdr.SpeechFileProvider", install.getData().getAuthority());
        String apkPath = activity.downloader.getApkPath();
        assertTrue(install.getData().getPath().endsWith(new File(apkPath).getName()));
        // Once the download has finished, the button shows the download label again.
        assertEquals("下载 Sky Maps", button.getText().toString());
        assertEquals(Md5Utils.fileMd5(apkPath), activity.downloader.md5);
        assertTrue(java.util.Arrays.equals(VoiceSdkBackend.apk("skymaps.apk"), Files.readAllBytes(new File(apkPath).toPath())));
        // At least two requests for the apk are expected: one before the pause and one after
        // resuming.
        assertTrue(server.received("/v1/download/skymaps.apk").size() >= 2);

        // asked to check the md5, the app counts as installed only when installed from this apk
        activity.downloader.checkMd5 = true;
        // With checkMd5 set, sourceDir first points at a different apk whose md5 differs, so the
        // app counts as not installed; pointing it at the downloaded apk turns the answer to true.
        File other = new File(app.getFilesDir(), "other.apk");
        Files.write(other.toPath(), VoiceSdkBackend.apk("other.apk"));
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.skymaps";
        installed.applicationInfo = new android.content.pm.ApplicationInfo();
        installed.applicationInfo.packageName = "com.example.skymaps";
        installed.applicationInfo.sourceDir = other.getPath();
        shadowOf(app.getPackageManager()).installPackage(installed);
        assertFalse(activity.downloader.isAppInstalled());
        installed.applicationInfo.sourceDir = apkPath;
        shadowOf(app.getPackageManager()).installPackage(installed);
        assertTrue(activity.downloader.isAppInstalled());

        // The package-added broadcast reaches receivers through the main looper, hence the idle
        // before waiting for the report to the server.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.skymaps")));
        shadowOf(Looper.getMainLooper()).idle();
        await("install report", () -> !server.received("/v1/ad/notify-install-success").isEmpty());
        // The regex keeps only the value after "isMd5Equals": in the data parameter, so a string
        // such as ...,"isMd5Equals":true,... gives true. If the key is missing, the whole string
        // comes back and the assertion fails.
        assertEquals("true", server.received("/v1/ad/notify-install-success").get(0).params.get("data").replaceAll(".*\"isMd5Equals\":(\\w+).*", "$1"));
    }
}
