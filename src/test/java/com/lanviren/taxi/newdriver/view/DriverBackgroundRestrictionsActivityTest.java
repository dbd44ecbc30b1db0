/*
 * Tests the background restrictions screen against platform state set through Robolectric shadows.
 * setUp makes the battery optimisation active and the background use restricted, so each test
 * starts with two restrictions. launch builds the screen from an explicit intent. rows lays out
 * the list to read the names it shows. click moves the clock on one second before clicking and
 * returns the intent started. The first test lifts each restriction, resuming the screen after
 * each one, until OK just finishes. The second shows that skipping is persisted.
 */
package com.lanviren.taxi.newdriver.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import es.com.yellow.taxi.barcelona.conductor.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class DriverBackgroundRestrictionsActivityTest {

    private Application app;
    private ActivityController<DriverBackgroundRestrictionsActivity> controller;
    private DriverBackgroundRestrictionsActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // False means the app is still under battery optimisation.
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE))
                .setIgnoringBatteryOptimizations(app.getPackageName(), false);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setBackgroundRestricted(true);
    }

    private void launch() {
        controller = Robolectric.buildActivity(DriverBackgroundRestrictionsActivity.class,
                new Intent().setClassName(app, DriverBackgroundRestrictionsActivity.class.getName())).setup();
        activity = controller.get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String rows() {
        RecyclerView list = activity.findViewById(R.id.restrictions_list);
        // Measures the list at a 1080-wide by 1920-high bound and lays it out, so it creates the
        // child rows counted below.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.append(((TextView) list.getChildAt(i).findViewById(R.id.restriction_name)).getText()).append(';');
        }
        return rows.toString();
    }

    private Intent click(int id) {
        // Keeps clicks that follow one another at least one second apart on the system clock.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void listsWhatThePlatformReportsAndOkLiftsThemOneByOne() {
        launch();

        assertEquals("Background restrictions", text(R.id.toolbar_title));
        // The title follows the count: 2 gives "settings", 1 gives "setting", and 0 gives a
        // different sentence.
        assertEquals("2 settings can stop the app in the background", text(R.id.restrictions_title));
        assertEquals("Battery optimisation;Background use restricted;", rows());
        // OK acts on the first listed restriction, and the battery request carries the package
        // URI.
        Intent battery = click(R.id.button_ok);
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, battery.getAction());
        assertEquals("package:" + app.getPackageName(), battery.getDataString());

        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE))
                .setIgnoringBatteryOptimizations(app.getPackageName(), true);
        // The pause and resume make the screen read the platform state again.
        controller.pause().resume();

        assertEquals("1 setting can stop the app in the background", text(R.id.restrictions_title));
        assertEquals("Background use restricted;", rows());
        // The background use restriction opens the app details settings.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, click(R.id.button_ok).getAction());

        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setBackgroundRestricted(false);
        controller.pause().resume();

        assertEquals("Nothing stops the app in the background", text(R.id.restrictions_title));
        assertEquals("", rows());
        // With nothing left, the skip button is hidden, and OK starts nothing and finishes.
        assertEquals(View.GONE, activity.findViewById(R.id.button_skip_forevermore).getVisibility());
        assertEquals(null, click(R.id.button_ok));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void skipForeverIsKeptAndTheScreenIsNotShownAgain() {
        launch();
        // Skipping finishes the screen and is remembered.
        click(R.id.button_skip_forevermore);
        assertTrue(activity.isFinishing());

        // A second launch finishes at once, even though the helper still reports restrictions.
        launch();
        assertTrue(activity.isFinishing());
        assertTrue(new BackgroundRestrictionHelper(activity).isSkipped());
        assertFalse(new BackgroundRestrictionHelper(activity).restrictions().isEmpty());
    }
}
