/*
 * Checks that the SDK's reports reach the shared server with the fields built from a parsed
 * LandingPageDetails and from AppPrefs. The test initialises AdLoader, sets the static token and
 * trackId, and notes how many requests each path already holds. It then calls showLandingPage,
 * reportLandingEventWithMaterial and LogReporter.reportError. await polls the server until the
 * expected count arrives, and each request body is read through VoiceSdkBackend.data.
 */
package app.voice.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meltara.speech.util.GsonProvider;
import com.meltara.speech.voicereadsdk.bean.VoiceConfig;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.voice.ad.AdLoader;
import app.voice.ad.SdkRun;
import standin.StandInServer;
import standin.VoiceSdkBackend;
import voice.sdk.core.report.LogReporter;

/** Reports: the event and log reports of the SDK reach the stand-in hosts with the fields they build. */
@RunWith(RobolectricTestRunner.class)
public class VoiceReportsTest {
    /**
     * Shared by every test in the class and set once in startServer; the server itself is
     * process-wide, so it also keeps requests from other test classes.
     */
    static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = SdkRun.server();
    }

    /**
     * Polls up to 100 times at 50 ms (about 5 s) until the path holds at least count requests,
     * fails if it never does, and returns the count-th request, 1-based: with count 3 it returns
     * list.get(2).
     */
    static StandInServer.Request await(String path, int count) throws InterruptedException {
        for (int i = 0; i < 100 && server.received(path).size() < count; i++) Thread.sleep(50);
        List<StandInServer.Request> list = server.received(path);
        assertFalse(path + " not received", list.size() < count);
        return list.get(count - 1);
    }

    @Test
    public void landingAndErrorReportsCarryTheShownAd() throws Exception {
        AdLoader loader = AdLoader.InstanceHolder.INSTANCE;
        loader.init(RuntimeEnvironment.getApplication(), new VoiceConfig("app-1", false, false));
        // These static values turn up later as trackId in the event data and as the token request
        // parameter of the error report.
        AppPrefs.token = "tk-7";
        AppPrefs.trackId = "track-7";
        LandingPageDetails details = GsonProvider.gson.fromJson("{advertDetails:{logId:'log-1',adId:'9001',sloganId:'501',"
                + "voiceId:'601',advertType:'3',advertTypeData:{tagId:'tag-1',taskType:1,isExperience:1}},"
                + "materialConfig:{id:'m-1'}}", LandingPageDetails.class);

        // Counted before the calls, so the checks look only at requests this test caused and not
        // at earlier ones on the same server.
        int events = server.received("/v1/behavior/event-report").size();
        int errors = server.received("/v1/device/error").size();
        AdLoader.showLandingPage(loader, Robolectric.buildActivity(Activity.class).setup().get(), details);
        AdvertEventReporter.reportLandingEventWithMaterial("landing_click", details);
        LogReporter.reportError(9, "userInfo save local failure", "9001");

        // Two new event reports are expected, ad_show_view and landing_click; they are keyed by
        // eventId so the checks don't depend on their arrival order.
        await("/v1/behavior/event-report", events + 2);
        Map<String, JsonObject> sent = new HashMap<>();
        for (StandInServer.Request report : server.received("/v1/behavior/event-report").subList(events, events + 2)) {
            JsonObject info = VoiceSdkBackend.data(report);
            sent.put(info.get("eventId").getAsString(), info);
        }
        JsonObject shown = sent.get("ad_show_view");
        assertEquals("track-7", shown.get("trackId").getAsString());
        assertEquals("9001", shown.get("adId").getAsString());
        assertEquals("501", shown.get("sloganId").getAsString());
        // privateParams arrives as a JSON string, so both sides are parsed and compared as trees,
        // which ignores key order and spacing.
        assertEquals(new JsonParser().parse("{pageType:1,adType:'3'}"), new JsonParser().parse(shown.get("privateParams").getAsString()));
        JsonObject click = sent.get("landing_click");
        assertEquals(new JsonParser().parse("{advertType:'3',clientTaskType:3,materialId:'m-1'}"),
                new JsonParser().parse(click.get("privateParams").getAsString()));

        // Count 1 takes the first request ever sent to this path; its tagId must come from
        // advertTypeData in the parsed details.
        StandInServer.Request experience = await("/v1/ad/experience-view-report", 1);
        assertEquals("tag-1", VoiceSdkBackend.data(experience).get("tagId").getAsString());
        StandInServer.Request error = await("/v1/device/error", errors + 1);
        // Type 9 is the first argument given to reportError; the token travels as a request
        // parameter rather than in the data.
        assertEquals(9, VoiceSdkBackend.data(error).get("type").getAsInt());
        assertEquals("tk-7", error.params.get("token"));
    }
}
