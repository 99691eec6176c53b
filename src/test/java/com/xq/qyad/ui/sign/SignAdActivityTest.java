/*
 * Robolectric tests that drive SignAdActivity against the StandInServer returned by
 * HostStandIn.start(), whose received(path) lists the requests it got for a path. setUp opens the
 * sign page through the intent PageJumper.openSignTask starts, then waits for sign_layout to show.
 * Each test reads views or clicks through the sign-by-video flow, then checks the started intents
 * and the recorded request bodies. signByVideo is the shared path into the reward screen. The last
 * test also drives a MainStepActivity whose located city decides whether a returned reward screen
 * opens the fast app.
 */
package com.xq.qyad.ui.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rsl.jsdr.R;
import com.xq.qyad.HostStandIn;
import com.xq.qyad.bean.fastapp.MFastAppConfig;
import com.xq.qyad.ui.MainStepActivity;
import com.xq.qyad.ui.dialog.RewardAdFullActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import app.main.core.helper.util.AppPrefs;
import app.main.core.helper.util.ConfigStore;
import base.module.app.util.helper.PageJumper;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SignAdActivityTest {
    /**
     * Started in setUp and stopped in tearDown; tests wait on and read the request bodies it
     * recorded per path.
     */
    private StandInServer server;
    /**
     * Already past create, start and resume, with sign_layout visible, when any test begins.
     */
    private SignAdActivity activity;

    /** The device calendar: keeps what is inserted. */
    public static class Calendar extends ContentProvider {
        /**
         * Static, so the test can read what any provider instance Robolectric creates has
         * received.
         */
        static final List<ContentValues> events = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // An empty cursor with the requested columns, so any lookup of existing calendars or
            // events finds nothing.
            return new MatrixCursor(projection);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Only inserts under /events are kept; other paths are accepted but not recorded, so
            // events.get(4) is the fifth event.
            if (uri.getPath().startsWith("/events")) events.add(values);
            // The returned id is the count of kept events, so the first event gets id 1.
            return ContentUris.withAppendedId(uri, events.size());
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Nothing is stored to delete, so zero rows are reported.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = HostStandIn.start();
        // Under Robolectric the start is only recorded on the application, so the next line takes
        // the intent back and builds the activity with exactly the extras the route produced.
        PageJumper.openSignTask(RuntimeEnvironment.getApplication(), 0);
        Intent route = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        activity = Robolectric.buildActivity(SignAdActivity.class, route).setup().get();
        // The layout turns visible only after the page has its data, so tests must not start
        // before this.
        HostStandIn.await(() -> activity.findViewById(R.id.sign_layout).getVisibility() == View.VISIBLE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String text(View parent, int id) {
        TextView view = parent.findViewById(id);
        // Returns an empty string for INVISIBLE or GONE views, so a text assertion also checks
        // that the view is shown.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    /** Signs by video: the overlay, the video, the sign request; the reward screen it leads to. */
    private Intent signByVideo() throws Exception {
        activity.findViewById(R.id.sign_btn).performClick();
        activity.findViewById(R.id.video_reward_confirm).performClick();
        // peek waits without consuming the intent; getNextStartedActivity then removes it, so
        // later checks see only later launches.
        HostStandIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The seven-day strip, the streak tasks and the native ad. */
    @Test
    public void showsStripTasksAndNativeAd() throws Exception {
        // The remaining-days text comes from the sign info the server returns.
        assertEquals("还需连续签到363天，直接到账", text(activity.binding.getRoot(), R.id.sign_day));
        // Day 2 carries the done icon and day 3 does not, matching a streak of two signed days.
        assertEquals(View.VISIBLE, activity.binding.dayLayout2.doneIcon.getVisibility());
        assertEquals(View.INVISIBLE, activity.binding.dayLayout3.doneIcon.getVisibility());
        assertEquals("3天", activity.binding.dayLayout3.dayText.getText().toString());
        assertEquals(View.GONE, activity.binding.dayLayout3.amountText.getVisibility());
        assertEquals("300", text(activity.binding.dayLayout4.getRoot(), R.id.amount_text));
        assertEquals("去签到", text(activity.binding.getRoot(), R.id.sign_btn));
        RecyclerView tasks = activity.findViewById(R.id.recycler);
        // A RecyclerView has no child rows until it is measured and laid out, and Robolectric runs
        // no layout pass on its own; 1080 by 1000 leaves room for the first row.
        tasks.measure(0, 0);
        tasks.layout(0, 0, 1080, 1000);
        View row = tasks.getChildAt(0);
        assertEquals("连续签到3天", text(row, R.id.sign_title));
        assertEquals("差1天", text(row, R.id.sign_btn));
        // The native ad title is checked only after its impression report reaches the server.
        HostStandIn.await(() -> server.received("/report/ad/looked").size() == 1);
        assertEquals("Stand-in ad", text(activity.binding.selfRenderView.getRoot(), R.id.native_ad_title));
    }

    /** A video signs the next day; the reward screen shows its coupon, the streak task becomes claimable. */
    @Test
    public void signsByVideoThenClaimsStreakTask() throws Exception {
        Intent reward = signByVideo();
        assertEquals(RewardAdFullActivity.class.getName(), reward.getComponent().getClassName());
        assertEquals("1", reward.getStringExtra("txq"));
        // aid 3 is the day after the two already signed.
        assertTrue(server.received("/sign/success").get(0).body.contains("\"aid\":3"));
        // The button changes only once the sign reply is handled, hence the wait.
        HostStandIn.await(() -> "已完成".equals(text(activity.binding.getRoot(), R.id.sign_btn)));

        RecyclerView tasks = activity.findViewById(R.id.recycler);
        tasks.measure(0, 0);
        tasks.layout(0, 0, 1080, 1000);
        // The same layout steps as above are needed again to get the first task row after the
        // refresh.
        TextView claim = tasks.getChildAt(0).findViewById(R.id.sign_btn);
        assertEquals("领取", claim.getText().toString());
        claim.performClick();
        HostStandIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("0.3", shadowOf(activity).getNextStartedActivity().getStringExtra("rp"));
    }

    /** After signing, the reminder dialog puts the five sign reminders into the calendar. */
    @Test
    public void addsCalendarReminders() throws Exception {
        // Registers the provider under the com.android.calendar authority, so the app's calendar
        // inserts reach Calendar.events.
        Robolectric.setupContentProvider(Calendar.class, "com.android.calendar");
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        signByVideo();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the positive button posted to the main looper, so the inserts are done before
        // counting.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, Calendar.events.size());
        assertEquals("【极速达人】连续签到一年，领1000元，别忘了签到哦！", Calendar.events.get(4).getAsString("title"));
        // The fifth event repeats daily for 300 occurrences.
        assertEquals("FREQ=DAILY;COUNT=300", Calendar.events.get(4).getAsString("rrule"));
        assertTrue(AppPrefs.isCalendarReminderAdded());
    }

    /** The main screen's location fix at these coordinates. */
    private void locate(MainStepActivity main, double latitude, double longitude) {
        // simulateLocation hands this fix to the listeners registered on the main screen's
        // locationManager.
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        shadowOf(main.locationManager).simulateLocation(fix);
    }

    /**
     * The main screen locates the device (its city from the stand-in's reverse geocode); in a city the brand's
     * fast app blocks, a closed reward screen opens nothing; elsewhere the fast app opens once and is reported.
     */
    @Test
    public void opensFastAppAfterRewardScreen() throws Exception {
        // The brand is set so that the HUAWEI fast app applies.
        ShadowBuild.setBrand("HUAWEI");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // A non-null item is set first, so the wait below shows the main screen cleared it for the
        // blocked city.
        ConfigStore.getInstance().setFastAppConfig(new MFastAppConfig.MFastAppConfigItem());
        // Created only: its step page (and that page's prompts) stays out of the way.
        ActivityController<MainStepActivity> main = Robolectric.buildActivity(MainStepActivity.class).create();
        // The fast-app configs must be loaded before a fix arrives, or the city could not be
        // checked against them.
        HostStandIn.await(() -> main.get().fastAppConfigs != null);
        locate(main.get(), 39.95, 116.3);
        HostStandIn.await(() -> ConfigStore.getInstance().getFastAppConfigItem() == null);
        assertEquals("北京市", main.get().city);
        Intent reward = signByVideo();
        // Hands the reward screen's RESULT_OK back to the sign page.
        shadowOf(activity).receiveResult(reward, Activity.RESULT_OK, null);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Locating starts again so that a second fix is taken.
        main.get().startLocation();
        locate(main.get(), 30.6, 104.0);
        HostStandIn.await(() -> ConfigStore.getInstance().getFastAppConfigItem() != null);
        assertEquals("成都市", main.get().city);
        shadowOf(activity).receiveResult(reward, Activity.RESULT_OK, null);
        assertEquals(Uri.parse("hap://app/com.rsl.jsdr.fast"), shadowOf(activity).getNextStartedActivity().getData());
        // The item is cleared after the fast app opens, which is why the third result below starts
        // nothing.
        HostStandIn.await(() -> ConfigStore.getInstance().getFastAppConfigItem() == null);
        assertTrue(server.received("/fastapp/open").get(0).body.contains("\"id\":3"));
        shadowOf(activity).receiveResult(reward, Activity.RESULT_OK, null);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The main screen is built here rather than in setUp, so it is destroyed here.
        main.destroy();
    }
}
