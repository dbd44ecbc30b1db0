/*
 * Tests the clock check screen, which compares the phone's clock and time zone with the server's
 * and closes itself once both agree. Each test moves the shadow system clock relative to
 * server.now() and sets the JVM default time zone, then launches the screen and reads its message
 * views. The default zone is global, so it is saved when the test class is built and put back
 * after each test. A later check is started either by the Verify again button or by pausing and
 * resuming the activity.
 */
package com.lanviren.taxi.driver.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import ek.SyncTimePresenter;

import es.com.yellow.taxi.barcelona.conductor.R;

import gg.Injector;

import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import taxiserver.ServiceTime;

@RunWith(RobolectricTestRunner.class)
public class DriverSyncTimeActivityTest {

    /**
     * Captured when each test instance is made, before setUp changes the default, so restoreZone
     * can put back the host's zone and later tests are not left in Madrid or UTC.
     */
    private final TimeZone hostZone = TimeZone.getDefault();
    private ServiceTime server;

    @Before
    public void setUp() {
        // The server's time service is the reference every clock offset below is measured from.
        server = Injector.get(RuntimeEnvironment.getApplication()).server.time;
        // Madrid is the zone the screen expects in these tests, so tests that change only the
        // clock start with a matching zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Madrid"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(hostZone);
    }

    private ActivityController<DriverSyncTimeActivity> launch() {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(),
                DriverSyncTimeActivity.class.getName());
        ActivityController<DriverSyncTimeActivity> controller =
                Robolectric.buildActivity(DriverSyncTimeActivity.class, intent).setup();
        // The check completes through posted work, so the main looper is idled before the result
        // views are read.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static String text(DriverSyncTimeActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aSlowClockShowsTheServerTimeAndClosesOnceSetRight() {
        // Three hours behind is far past the skew limit, so the screen stays open and shows the
        // behind message.
        SystemClock.setCurrentTimeMillis(server.now() - 3 * 60 * 60 * 1000);
        DriverSyncTimeActivity activity = launch().get();

        assertFalse(activity.isFinishing());
        assertEquals("Your phone's clock is behind. Set the right time in Settings, then tap Verify again.",
                text(activity, R.id.sync_time_message));
        assertTrue(text(activity, R.id.sync_time_correct_time).startsWith("Right time: "));
        // Only the prefix is checked, because Madrid's offset is +01:00 or +02:00 depending on
        // daylight saving.
        assertTrue(text(activity, R.id.sync_time_correct_timezone).startsWith("Right time zone: Europe/Madrid (GMT+0"));
        assertEquals(View.GONE, activity.findViewById(R.id.sync_time_incorrect_timezone).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.sync_time_working).getVisibility());

        activity.findViewById(R.id.sync_time_button_settings).performClick();
        assertEquals(Settings.ACTION_DATE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        SystemClock.setCurrentTimeMillis(server.now());
        activity.findViewById(R.id.sync_time_button_verify_again).performClick();
        // The working text is shown at once on the tap; the check itself finishes only when the
        // looper is idled.
        assertEquals("Checking the time…", text(activity, R.id.sync_time_working));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
    }

    @Test
    public void theClockMayBeOffByTheSkewLimitOnly() {
        // The offsets sit 2000 ms inside and outside MAX_SKEW_MS, a margin that absorbs the time
        // between reading server.now() and the check running.
        SystemClock.setCurrentTimeMillis(server.now() + SyncTimePresenter.MAX_SKEW_MS - 2000);
        assertTrue(launch().get().isFinishing());

        SystemClock.setCurrentTimeMillis(server.now() + SyncTimePresenter.MAX_SKEW_MS + 2000);
        DriverSyncTimeActivity activity = launch().get();
        assertFalse(activity.isFinishing());
        assertEquals("Your phone's clock is ahead. Set the right time in Settings, then tap Verify again.",
                text(activity, R.id.sync_time_message));
    }

    @Test
    public void aZoneWithOtherRulesIsWrongEvenWithTheRightClock() {
        SystemClock.setCurrentTimeMillis(server.now());
        // UTC has different rules from Madrid, so the zone is wrong even though the clock matches.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        ActivityController<DriverSyncTimeActivity> controller = launch();
        DriverSyncTimeActivity activity = controller.get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.sync_time_incorrect_timezone).getVisibility());
        assertEquals("Your phone's time zone: UTC (GMT+00:00)", text(activity, R.id.sync_time_incorrect_timezone));
        assertEquals("Your phone is set to another time zone. Choose the right one in Settings, then tap Verify again.",
                text(activity, R.id.sync_time_message));

        // Back from the settings with a zone that keeps Madrid's rules.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Paris"));
        // Pausing and resuming re-runs the check without a tap, as when the driver comes back from
        // the settings.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
    }
}
