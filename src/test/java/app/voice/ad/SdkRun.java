package app.voice.ad;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import standin.StandInServer;
import standin.VoiceSdkBackend;

/** Test helper: the stand-in SDK server on a free port, and a wait that runs the main looper meanwhile. */
public final class SdkRun {
    private static StandInServer server;

    /**
     * Starts the server once per JVM and registers it with the backend. The system property is set
     * again on every call, so a test that changed it gets the server's URL back.
     */
    public static synchronized StandInServer server() throws Exception {
        if (server == null) {
            server = StandInServer.start();
            VoiceSdkBackend.register(server);
        }
        System.setProperty("voicesdk.server", server.url());
        return server;
    }

    /** Runs the main looper until the condition holds (5 s at most); false if it never did. */
    public static boolean until(BooleanSupplier condition) throws InterruptedException {
        // 250 rounds with 20 ms sleeps is about 5 s of waiting, plus whatever time the looper
        // takes to run its tasks.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        return false;
    }

    /** Clears what a former run left in the SDK's singleton. */
    public static AdLoader freshLoader() {
        // Only these fields and flags are reset. Any other state in the singleton carries over
        // from earlier tests.
        AdLoader loader = AdLoader.InstanceHolder.INSTANCE;
        loader.appContext = null;
        loader.config = null;
        loader.adListener = null;
        loader.pendingResult = null;
        loader.isLoading.set(false);
        loader.isRequesting.set(false);
        return loader;
    }
}
