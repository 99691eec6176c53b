package com.xq.qyad;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import com.xq.qyad.ui.MainStepActivity;

import app.core.ads.network.ServiceManager;
import standin.HostBackend;
import standin.StandInServer;

/** The tests' host backend: the stand-in server with the host part (and the city lookup), and waiting for its answers. */
public final class HostStandIn {
    private HostStandIn() {
    }

    public static StandInServer start() throws Exception {
        StandInServer server = StandInServer.start();
        HostBackend.register(server);
        // Both properties must be set before any screen that sends requests is built, or the
        // requests miss this server.
        System.setProperty(ServiceManager.SERVER_PROPERTY, server.url());
        System.setProperty(MainStepActivity.REGEO_PROPERTY, server.url() + "v3/geocode/regeo");
        return server;
    }

    /** Runs the main looper until the condition holds (answers arrive from the io threads). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Ten seconds of wall time, not looper time.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // The short sleep lets io threads post their answers to the main looper.
            Thread.sleep(5);
        }
        // A last idle runs posts that arrived after the final check, so a condition met at the
        // very end still passes.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }
}
