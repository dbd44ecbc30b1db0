/*
 * Robolectric tests for the settings screen. The first test checks that the list shows one row per
 * settings row, that each row opens its own screen, and that Up finishes the activity. The second
 * test changes several platform and app states while the screen is open: a stored preference, the
 * overlay permission, the battery optimisation exemption, the location setting, the time zone and
 * clock, and a signed-in driver's channels and offline flag. It then pauses and resumes the
 * activity and checks that every row's hint now shows the new state. Because the default time zone
 * is changed, it is saved at construction and restored after each test.
 */
package com.lanviren.taxi.newdriver.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import es.com.yellow.taxi.barcelona.conductor.R;

import gg.TestSession;

import java.time.Duration;
import java.util.Date;
import java.util.TimeZone;

import ml.ActivityLayoutHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;

import pd.SignInStatusPresenter;

import settings.SettingsPresenter.Row;

import taxiserver.Driver;

/**
 * The tall screen qualifier lets every row be laid out, because findViewHolderForAdapterPosition
 * returns null for positions that have no bound view holder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class DriverSettingsActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The default zone is captured before any test runs, so restoreZone can undo the Madrid zone
     * set in the hint test.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private ActivityController<DriverSettingsActivity> controller;
    private DriverSettingsActivity activity;

    @Before
    public void launchAsTheAppDoes() {
        // setup() takes the activity through create, start, resume and visible, starting it with
        // an explicit component intent.
        controller = Robolectric.buildActivity(DriverSettingsActivity.class,
                new Intent().setClassName(app, DriverSettingsActivity.class.getName())).setup();
        activity = controller.get();
        // Letting the main looper run for 100 ms gives work posted during startup a chance to fill
        // the rows before anything is asserted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void eachRowOpensItsScreenAndUpGoesBack() {
        assertEquals("Settings", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.items_list);
        // Each Row's ordinal is used as its adapter position below, so the adapter must list the
        // rows in enum order.
        assertEquals(Row.values().length, list.getAdapter().getItemCount());
        for (Row row : Row.values()) {
            View item = list.findViewHolderForAdapterPosition(row.ordinal()).itemView;
            assertEquals(activity.getString(row.name), ((TextView) item.findViewById(R.id.name)).getText().toString());

            // getNextStartedActivity removes the intent it returns, so each pass of the loop sees
            // only the intent started by its own click.
            item.performClick();

            assertEquals(row.screen, shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }

        navigationButton().performClick();

        assertTrue(activity.isFinishing());
    }

    @Test
    public void hintsShowThePlatformAndAppStateAgainWhenTheScreenIsBack() throws Exception {
        // Before any state is changed, the floating button is off, background running is
        // restricted and the channels hint is hidden.
        assertEquals("Off", hint(Row.FLOATING_BUTTON));
        assertEquals("The system may stop the app in the background", hint(Row.BACKGROUND_RESTRICTIONS));
        assertEquals(View.GONE, hintView(Row.CHANNELS).getVisibility());

        // Both the stored floating button flag and the overlay permission are set here, and the
        // row is then expected to read On.
        app.getSharedPreferences(SignInStatusPresenter.SETTINGS, Context.MODE_PRIVATE).edit()
                .putBoolean(ActivityLayoutHelper.FLOATING_BUTTON, true).apply();
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE))
                .setIgnoringBatteryOptimizations(app.getPackageName(), true);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Madrid"));
        SystemClock.setCurrentTimeMillis(1_767_259_800_000L); // the device's clock: 1 Jan 2026, 10:30 in Madrid
        Driver driver = TestSession.signIn("+34600000050");
        driver.channels.add("Airport");
        driver.receiveJobsWhenOffline = true;
        // Pausing and resuming makes the screen read the changed platform and session state again.
        // The hints are checked only after that round trip.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertEquals("Airport", hint(Row.CHANNELS));
        assertEquals("On", hint(Row.OFFLINE_ORDERS));
        assertEquals("On", hint(Row.FLOATING_BUTTON));
        assertEquals("None", hint(Row.BACKGROUND_RESTRICTIONS));
        assertEquals("Off", hint(Row.LOCATION));
        // The expected time is built with the same locale time format the app uses, so the check
        // holds whether the device shows 12-hour or 24-hour time.
        assertEquals(DateFormat.getTimeFormat(app).format(new Date(1_767_259_800_000L)) + " Europe/Madrid", hint(Row.CLOCK));
    }

    /**
     * Finds the hint view of a row by using the row's ordinal as its adapter position.
     */
    private TextView hintView(Row row) {
        RecyclerView list = activity.findViewById(R.id.items_list);
        return list.findViewHolderForAdapterPosition(row.ordinal()).itemView.findViewById(R.id.hint);
    }

    private String hint(Row row) {
        return hintView(row).getText().toString();
    }

    /**
     * Returns the first ImageButton child of the toolbar, which serves as the Up button. If there
     * is none, it throws AssertionError so the test fails with a clear message.
     */
    private View navigationButton() {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("No navigation button");
    }
}
