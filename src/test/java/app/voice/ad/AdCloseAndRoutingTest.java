package app.voice.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.meltara.speech.util.GsonProvider;
import com.meltara.speech.voicereadsdk.bean.VoiceConfig;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechWebLocationActivity;
import com.meltara.speech.voicereadsdk.ui.activity.enter.SpeechVoiceEnterSloganActivity;
import com.meltara.speech.voicereadsdk.ui.activity.landing.multiple.SpeechVoiceMultiplePrimarySingleActivity;
import com.meltara.speech.voicereadsdk.ui.activity.mutual.SpeechVoiceSloganReadActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.landing.CrashReportHandler;
import app.voice.util.AdCloseHelper;
import app.voice.util.AppPrefs;
import standin.StandInServer;
import standin.VoiceSdkBackend;

/** Close and crash report, the enter page's routing. */
@RunWith(RobolectricTestRunner.class)
public class AdCloseAndRoutingTest {
    StandInServer server;
    AdLoader loader;
    Activity host;

    @Before
    public void setUp() throws Exception {
        server = SdkRun.server();
        loader = SdkRun.freshLoader();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        loader.init(host, new VoiceConfig("app-1", false, false));
    }

    /** Opens the enter page for the details and returns the page it routed to. */
    String route(String advertDetails) {
        // The details are written with unquoted names and single-quoted strings. hasMaterial 0 is
        // set for every route.
        LandingPageDetails details = GsonProvider.gson.fromJson("{advertDetails:" + advertDetails
                + ",materialConfig:{hasMaterial:0}}", LandingPageDetails.class);
        Intent intent = new Intent(host, SpeechVoiceEnterSloganActivity.class).putExtra("extra_landing_page_details", details);
        SpeechVoiceEnterSloganActivity page = Robolectric.buildActivity(SpeechVoiceEnterSloganActivity.class, intent).setup().get();
        // getNextStartedActivity takes the intent off the shadow's queue. route also requires that
        // the enter page finishes itself and passes on the details with the same advert type.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertTrue(page.isFinishing());
        LandingPageDetails handedOn = next.getParcelableExtra("extra_landing_page_details");
        assertEquals(details.getAdvertDetails().getAdvertType(), handedOn.getAdvertDetails().getAdvertType());
        return next.getComponent().getClassName();
    }

    @Test
    public void enterPageOpensTheRedPacketOrTheRoutedLanding() {
        // A shown red packet (isShow 1, type 3) leads to the slogan read page, isShow 0 with type
        // '1' leads to the web location page, and type '3' with isExperience 1 leads to the
        // multiple primary single page.
        assertEquals(SpeechVoiceSloganReadActivity.class.getName(),
                route("{advertType:'1',readPackageConfig:{isShow:1,redPackageType:3},advertTypeData:{}}"));
        assertEquals(SpeechWebLocationActivity.class.getName(),
                route("{advertType:'1',readPackageConfig:{isShow:0},advertTypeData:{}}"));
        assertEquals(SpeechVoiceMultiplePrimarySingleActivity.class.getName(),
                route("{advertType:'3',readPackageConfig:{isShow:0},advertTypeData:{isExperience:1}}"));
    }

    @Test
    public void closeFinishesEverySdkPageAndTellsTheHost() {
        List<String> heard = new ArrayList<>();
        loader.adListener = new VoiceSdkExample.PrintingListener() {
            @Override public void onAdClose() { heard.add("closed"); }
        };
        // The preference is set beforehand so the test can see closeAd remove it.
        AppPrefs.getPrefs().edit().putBoolean("duplicates_exclude_question", true).apply();
        // create() alone is enough for the page to be on top of the close helper's stack, as the
        // peek checks.
        SpeechVoiceEnterSloganActivity page = Robolectric.buildActivity(SpeechVoiceEnterSloganActivity.class, new Intent()
                .putExtra("extra_landing_page_details", GsonProvider.gson.fromJson("{advertDetails:{advertType:'1',"
                        + "readPackageConfig:{isShow:1}}}", LandingPageDetails.class))).create().get();
        assertSame(page, AdCloseHelper.InstanceHolder.instance.activityStack.peek());

        AdCloseHelper.InstanceHolder.instance.closeAd();

        assertTrue(page.isFinishing());
        assertTrue(AdCloseHelper.InstanceHolder.instance.activityStack.isEmpty());
        assertEquals("[closed]", heard.toString());
        assertTrue(!AppPrefs.getPrefs().contains("duplicates_exclude_question"));
    }

    @Test
    public void anSdkCrashIsReportedAndHandedOn() throws Exception {
        List<Throwable> handedOn = new ArrayList<>();
        // The recording handler becomes the default before init runs again, so the
        // CrashReportHandler installed next sits over it and forwards to it.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.add(e));
        loader.init(host, new VoiceConfig("app-1", false, false));
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(handler instanceof CrashReportHandler);

        int before = server.received("/v1/device/error").size();
        // This message names the SDK's UI package and the next one does not. Both reach the
        // recording handler, while the server gets one report.
        RuntimeException crash = new RuntimeException("bad state in com.meltara.speech.voicereadsdk.ui");
        handler.uncaughtException(Thread.currentThread(), crash);
        handler.uncaughtException(Thread.currentThread(), new RuntimeException("host bug"));

        assertEquals(2, handedOn.size());
        assertTrue(SdkRun.until(() -> server.received("/v1/device/error").size() > before));
        // The pause gives a possible second report time to arrive before the count is checked to
        // have grown by exactly one.
        Thread.sleep(300);
        assertEquals(before + 1, server.received("/v1/device/error").size());
        assertEquals(2, VoiceSdkBackend.data(server.received("/v1/device/error").get(before)).get("type").getAsInt());
    }
}
