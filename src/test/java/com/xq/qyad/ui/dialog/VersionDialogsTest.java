/*
 * Covers VersionDialogActivity and VersionDialogExActivity. open calls
 * UpdateHelper.showUpdateDialog from a plain activity, takes the intent it starts, retargets that
 * intent at the dialog class under test and clicks update. downloadsAndInstalls then waits for the
 * install intent and compares the saved file byte for byte with the APK the server serves. setUp
 * sets up OkDownloadProvider under the app's authority before any dialog downloads. opened holds
 * the latest dialog's controller so a test can destroy the dialog partway through a download.
 */
package com.xq.qyad.ui.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.liulishuo.okdownload.OkDownloadProvider;
import com.rsl.jsdr.R;
import com.xq.qyad.HostStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import app.main.core.helper.util.UpdateHelper;
import standin.HostBackend;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class VersionDialogsTest {
    private StandInServer server;
    private ActivityController<? extends Activity> opened;

    @Before
    public void setUp() throws Exception {
        server = HostStandIn.start();
        Robolectric.setupContentProvider(OkDownloadProvider.class, "com.rsl.jsdr.com.liulishuo.okdownload");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The dialog as the update prompt opens it (the Ex dialog takes the same extras). */
    private <T extends Activity> T open(Class<T> dialog, String url) {
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        UpdateHelper.showUpdateDialog(main, url, "修复已知问题", "2.0");
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(VersionDialogActivity.class.getName(), intent.getComponent().getClassName());
        // Only the target class changes, so the Ex dialog receives exactly the extras the update
        // prompt put.
        intent.setClass(main, dialog);
        ActivityController<T> controller = Robolectric.buildActivity(dialog, intent).setup();
        opened = controller;
        T activity = controller.get();
        assertEquals("修复已知问题", ((TextView) activity.findViewById(R.id.content)).getText().toString());
        activity.findViewById(R.id.update).performClick();
        // After the click, the update button is INVISIBLE while the download runs.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.update).getVisibility());
        return activity;
    }

    /** Downloads the served APK with progress, then asks the installer for the saved file through the FileProvider. */
    private void downloadsAndInstalls(Activity activity, File saved) throws Exception {
        HostStandIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install URI comes from the app's FileProvider authority rather than a raw file path,
        // and its last segment must be the saved file's name.
        assertEquals("com.rsl.jsdr.fileProvider", install.getData().getAuthority());
        assertEquals(saved.getName(), install.getData().getLastPathSegment());
        // The delta of 1 accepts progress from 98 to 100 when the install starts.
        assertEquals(99, ((ProgressBar) activity.findViewById(R.id.progress)).getProgress(), 1);
        assertArrayEquals(HostBackend.apk("/apk/step-rewards.apk"), Files.readAllBytes(saved.toPath()));
    }

    /** Both dialogs, on OkDownload and on the RxDownload stand-in. */
    @Test
    public void versionDialogsDownloadAndInstall() throws Exception {
        String url = server.url() + "apk/step-rewards.apk";
        VersionDialogActivity dialog = open(VersionDialogActivity.class, url);
        assertEquals("2.0", ((TextView) dialog.findViewById(R.id.version)).getText().toString());
        // The plain dialog saves to the app's external files directory as "mus.apk".
        downloadsAndInstalls(dialog, new File(dialog.getExternalFilesDir(null), "mus.apk"));

        VersionDialogExActivity ex = open(VersionDialogExActivity.class, url);
        assertEquals("V2.0", ((TextView) ex.findViewById(R.id.version)).getText().toString());
        // The Ex dialog shows the version with a leading "V" and saves into the Download directory
        // under the URL's file name.
        downloadsAndInstalls(ex, new File(Environment.getExternalStorageDirectory(), "Download/step-rewards.apk"));
    }

    /** Closed halfway through the download: the download goes with it, and no installer is asked. */
    @Test
    public void closedDialogStopsItsDownload() throws Exception {
        // A one-slot array lets the handler read the latch of the current round, since a fresh
        // latch is put in for each dialog.
        CountDownLatch[] closed = {null};
        server.raw("/apk/slow.apk", exchange -> {
            CountDownLatch dialogClosed = closed[0];
            // Two bytes are announced but only one is sent and flushed, so the download shows
            // progress and then stalls until the latch opens.
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write(1);
            exchange.getResponseBody().flush();
            try {
                // Writing after the client has gone throws; the catch swallows it so the handler
                // still closes the exchange.
                dialogClosed.await();
                exchange.getResponseBody().write(2);
            } catch (Exception e) {
                // the dialog's download is gone
            }
            exchange.close();
        });
        for (Class<? extends Activity> dialog : List.of(VersionDialogActivity.class, VersionDialogExActivity.class)) {
            closed[0] = new CountDownLatch(1);
            Activity shown = open(dialog, server.url() + "apk/slow.apk");
            // Progress above zero shows the first byte has arrived and the download is in flight.
            HostStandIn.await(() -> ((ProgressBar) shown.findViewById(R.id.progress)).getProgress() > 0);
            // The dialog is destroyed before the server is released, so the second byte can only
            // arrive after the close.
            opened.destroy();
            closed[0].countDown();
            // Up to 100 rounds of 20 ms give a late install start about two seconds to appear.
            for (int i = 0; i < 100 && shadowOf(shown).peekNextStartedActivity() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertNull(shadowOf(shown).getNextStartedActivity());
        }
    }

    /** A failed download gives the button back, so that the user is not stuck in the dialog. */
    @Test
    public void failedDownloadLetsRetry() throws Exception {
        // Nothing is served at "missing.apk", so the download fails.
        VersionDialogExActivity failing = open(VersionDialogExActivity.class, server.url() + "missing.apk");
        // The failure shows the update button again and hides the progress bar, and no installer
        // is started.
        HostStandIn.await(() -> failing.findViewById(R.id.update).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, failing.findViewById(R.id.progress).getVisibility());
        assertNull(shadowOf(failing).getNextStartedActivity());
    }
}
