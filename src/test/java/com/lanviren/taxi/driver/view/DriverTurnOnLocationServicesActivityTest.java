/*
 * Tests the screen that explains why location is unusable, showing a title, a tip and a settings
 * button for each reason, and that closes once nothing is wrong. setUp starts from a fully working
 * state, with fine location granted and both GPS and network providers on. Each test then breaks
 * one thing, launches the screen and reads its text. Pausing and resuming the activity re-runs the
 * check, so one launch can step through several reasons. The last steps show that when several
 * reasons hold at once, one reason is shown ahead of the others.
 */
package com.lanviren.taxi.driver.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.TextView;

import java.time.Duration;

import es.com.yellow.taxi.barcelona.conductor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class DriverTurnOnLocationServicesActivityTest {

    private Application app;
    private ShadowLocationManager location;
    private ActivityController<DriverTurnOnLocationServicesActivity> controller;
    private DriverTurnOnLocationServicesActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Providers and the location switch are set through the shadow LocationManager, so each
        // test chooses its own state before launch or resume.
        location = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    private void launch() {
        controller = Robolectric.buildActivity(DriverTurnOnLocationServicesActivity.class,
                new Intent().setClassName(app, DriverTurnOnLocationServicesActivity.class.getName())).setup();
        activity = controller.get();
    }

    private void resume() {
        controller.pause().resume();
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.turn_on_location_title)).getText().toString();
    }

    private String tip() {
        return ((TextView) activity.findViewById(R.id.turn_on_location_tip)).getText().toString();
    }

    /**
     * Advances the shadow clock one second before each tap, so consecutive calls never tap at the
     * same clock time. It returns the intent's action, plus a space and its data when present; for
     * app details this is the action followed by " package:" and the app's package name.
     */
    private String settingsOpened() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        activity.findViewById(R.id.turn_on_location_button).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        return started.getAction() + (started.getData() == null ? "" : " " + started.getData());
    }

    @Test
    public void locationOffAsksToTurnItOnAndTheScreenClosesOnceOn() {
        location.setLocationEnabled(false);
        launch();

        assertFalse(activity.isFinishing());
        assertEquals("Location is off", title());
        assertEquals("Open Settings, then Location, and turn it on so that rides near you can reach you.", tip());
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settingsOpened());

        // Turning location back on and resuming re-runs the check, which now passes and finishes
        // the screen.
        location.setLocationEnabled(true);
        resume();

        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachReasonHasItsTitleTipAndSettings() {
        // With only network off, the screen reports GPS-only mode; turning GPS off instead reports
        // the network-only mode.
        location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        launch();
        assertEquals("Location uses GPS only", title());
        assertEquals("In Settings, let location use GPS, Wi-Fi and mobile networks.", tip());
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settingsOpened());

        location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        resume();
        assertEquals("Location uses Wi-Fi and mobile networks only", title());

        // Two reasons at once: the base's title, which names the permission first.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        resume();
        assertEquals("The app may not use your location", title());
        assertEquals("In Settings, open Permissions and allow Location.", tip());
        // The permission reason opens this app's own details page, addressed by a package URI,
        // instead of the location settings.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS + " package:" + app.getPackageName(),
                settingsOpened());

        // With both providers off, location is as good as off.
        location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // Permission is still denied here, yet "Location is off" is shown, so that reason ranks
        // above the permission one.
        resume();
        assertEquals("Location is off", title());
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settingsOpened());
    }
}
