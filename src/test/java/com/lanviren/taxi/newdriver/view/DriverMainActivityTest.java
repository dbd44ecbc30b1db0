/*
 * Exercises the main driver screen against the in-process server that Injector supplies. The
 * driver is signed in and registered, with fine-location permission and a fixed last known GPS
 * location; the map camera and the SOS alarm read that location back. Tests flip the online
 * switch, step the working radius, watch a cooldown count down, pick channels on their own screen,
 * read the summary panels and toggle map layers. Each test checks both the views and the server
 * objects, Driver and Shifts, that change. Clicks go through click(), which also advances the
 * clock 600 ms. idle() only runs queued main-thread work.
 */
package com.lanviren.taxi.newdriver.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanviren.taxi.driver.plugin.service.ForegroundNotificationService;

import es.com.yellow.taxi.barcelona.conductor.R;

import gg.Injector;
import gg.TestSession;
import gg.TestTrips;

import java.time.Duration;
import java.util.Arrays;

import maprenderer.MapRenderer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import taxiserver.Dispatch;
import taxiserver.Driver;
import taxiserver.DriverJobs;
import taxiserver.Job;
import taxiserver.Shifts;

@RunWith(RobolectricTestRunner.class)
public class DriverMainActivityTest {

    /**
     * The phone of the driver under test; it is signed in again in the map test after other
     * drivers have taken the session.
     */
    private static final String PHONE = "+34600000008";

    private Application app;
    private Shifts shifts;
    private Driver driver;
    private ActivityController<DriverMainActivity> controller;
    private DriverMainActivity activity;

    @Before
    public void signInHere() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The server's shifts object: tests put drivers online or into a cooldown through it
        // before launch, and read alarms from it after.
        shifts = Injector.get(app).server.shifts;
        driver = TestSession.signIn(PHONE);
        // REGISTERED is what lets the driver go online; one test sets it back to NEW to see the
        // refusal.
        driver.state = Driver.State.REGISTERED;
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(41.3874);
        here.setLongitude(2.1686);
        // An accuracy of 25 m becomes the radius of the offline location circle checked in the
        // first test.
        here.setAccuracy(25);
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /**
     * The controller is kept so a test can pause and resume the screen, as when coming back from
     * another activity.
     */
    private void launch() {
        controller = Robolectric.buildActivity(DriverMainActivity.class,
                new Intent().setClassName(app, DriverMainActivity.class.getName())).setup();
        activity = controller.get();
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A click, and time enough for the next one not to count as a double tap. */
    private void click(int id) {
        activity.findViewById(id).performClick();
        // The 600 ms wait keeps the next click from counting as a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private MapRenderer map() {
        return activity.mapFragment.map;
    }

    @Test
    public void theSwitchTakesTheDriverOnlineWithTheRadiusCircleAndTheNotification() {
        launch();
        assertFalse(activity.statusSwitch.view.isChecked());
        // While offline, the map shows one marker and a circle sized to the location accuracy.
        assertEquals(1, map().markers.size());
        assertEquals(25, map().circles.get(0).radius, 0.1);
        assertEquals(41.3874, map().cameraLatitude, 1e-6);
        assertEquals(View.VISIBLE, activity.channelsSlide.view.getVisibility());

        // Going online swaps the accuracy circle for a single 3000 m working-radius circle and
        // shows the radius button. It also hides the channels slide and starts the foreground
        // notification service with text and icon extras.
        click(R.id.main_status_switch_on);

        assertTrue(driver.online);
        assertTrue(activity.statusSwitch.view.isChecked());
        assertEquals(ContextCompat.getColor(app, R.color.primary_color),
                ((ColorDrawable) activity.findViewById(R.id.main_status_container).getBackground()).getColor());
        assertEquals(1, map().circles.size());
        assertEquals(3000, map().circles.get(0).radius, 0.1);
        assertEquals(ContextCompat.getColor(app, R.color.color_maps_indicator_driver_working_radius_stroke),
                map().circles.get(0).strokeColor);
        assertEquals(View.VISIBLE, activity.workingRadiusButtonSlide.view.getVisibility());
        assertEquals(View.GONE, activity.channelsSlide.view.getVisibility());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ForegroundNotificationService.class.getName(), started.getComponent().getClassName());
        assertEquals("Online: waiting for offers", started.getStringExtra("notificationText"));
        assertEquals(R.drawable.ic_notification_normal, started.getIntExtra("notificationIconId", 0));

        // Going offline stops that same service.
        click(R.id.main_status_switch_off);

        assertFalse(driver.online);
        assertFalse(activity.statusSwitch.view.isChecked());
        assertEquals(ForegroundNotificationService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void anUnregisteredDriverStaysOffline() {
        driver.state = Driver.State.NEW;
        launch();

        // The switch is set directly rather than clicked, so its listener runs and idle() lets the
        // refusal take effect.
        activity.statusSwitch.view.setChecked(true);
        idle();

        assertFalse(driver.online);
        // The switch springs back, a toast explains why, and no notification service is started.
        assertFalse(activity.statusSwitch.view.isChecked());
        assertEquals("Finish your registration to go online.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void theWorkingRadiusStopsAtTheServersLimits() throws Exception {
        // The driver is put online before launch so the working-radius button is there from the
        // start.
        shifts.setOnline(driver, true);
        launch();
        click(R.id.main_working_radius_button_container);
        assertEquals(View.VISIBLE, activity.workingRadiusControlsSlide.view.getVisibility());

        // Presses plus until it disables, at most 30 times, so a button that never disables cannot
        // loop forever. The extra press after the loop checks that a disabled button cannot push
        // past the limit.
        for (int i = 0; i < 30 && activity.findViewById(R.id.main_working_radius_plus_button).isEnabled(); i++) {
            click(R.id.main_working_radius_plus_button);
        }
        click(R.id.main_working_radius_plus_button);
        assertEquals(Shifts.RADIUS_MAX, driver.workingRadius);
        // The text view and the hint show the same limit in kilometres with one decimal, and the
        // circle is redrawn at RADIUS_MAX metres.
        assertEquals("10.0 km", text(R.id.main_working_radius_text_view));
        assertEquals("Working radius 10.0 km", text(R.id.main_working_radius_button_hint));
        assertEquals(Shifts.RADIUS_MAX, map().circles.get(0).radius, 0.1);

        for (int i = 0; i < 30 && activity.findViewById(R.id.main_working_radius_minus_button).isEnabled(); i++) {
            click(R.id.main_working_radius_minus_button);
        }
        click(R.id.main_working_radius_minus_button);
        assertEquals(Shifts.RADIUS_MIN, driver.workingRadius);
        assertEquals("1.0 km", text(R.id.main_working_radius_text_view));
        // At the lower limit, plus is enabled again.
        assertTrue(activity.findViewById(R.id.main_working_radius_plus_button).isEnabled());
    }

    @Test
    public void theCooldownCountsDownAndGoesWhenItEnds() {
        // A cooldown of 90,000 ms is shown as minutes and seconds, 1:30.
        shifts.startCooldown(driver, 90_000);
        launch();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_cooldown_container).getVisibility());
        assertEquals("Offers paused", text(R.id.cooldown_title));
        assertEquals("1:30", text(R.id.cooldown_time));

        // After 31 s, 90 - 31 = 59 s are left, shown as 0:59.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("0:59", text(R.id.cooldown_time));

        // A further 60 s brings the total to 91 s, past the 90 s cooldown, so the panel hides.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(View.GONE, activity.findViewById(R.id.main_cooldown_container).getVisibility());
    }

    @Test
    public void channelsChosenOnTheirScreenShowOnTheMainScreen() {
        launch();
        assertEquals("0", text(R.id.main_channels_count));
        assertEquals("No channels chosen", text(R.id.main_channels_list));

        click(R.id.main_channels_container);
        // Robolectric only records the started intent, so the channels screen is built from it by
        // hand.
        Intent open = shadowOf(activity).getNextStartedActivity();
        DriverSelectChannelsActivity channels = Robolectric.buildActivity(DriverSelectChannelsActivity.class, open)
                .setup().get();
        idle();
        // Rows 0 and 2 are the channels expected on the main screen afterwards, in that order.
        DriverSelectChannelsActivity.ChannelViewHolder street = (DriverSelectChannelsActivity.ChannelViewHolder)
                channels.<androidx.recyclerview.widget.RecyclerView>findViewById(R.id.select_channel_list)
                        .findViewHolderForAdapterPosition(0);
        street.switchRow.view.performClick();
        DriverSelectChannelsActivity.ChannelViewHolder hotels = (DriverSelectChannelsActivity.ChannelViewHolder)
                channels.<androidx.recyclerview.widget.RecyclerView>findViewById(R.id.select_channel_list)
                        .findViewHolderForAdapterPosition(2);
        hotels.switchRow.view.performClick();
        channels.findViewById(R.id.select_channel_button_ok).performClick();
        assertTrue(channels.isFinishing());

        // Pausing and resuming makes the main screen reload the channels chosen on the other
        // screen.
        controller.pause().resume();
        idle();
        assertEquals("2", text(R.id.main_channels_count));
        assertEquals("Street, Hotels", text(R.id.main_channels_list));
    }

    @Test
    public void panelsShowTheServersFiguresAndActOnThem() {
        long now = System.currentTimeMillis();
        // Two of the jobs end now and one ended two days earlier, and only the two today count. 25
        // + 50 = 75 min gives "1 h 15 min", 4200 + 8300 = 12500 m gives "12.5 km", and 1290 + 1850
        // = 3140 cents gives "31.40 €".
        driver.jobs.add(finished(now, 25, 4200, 1290));
        driver.jobs.add(finished(now, 50, 8300, 1850));
        driver.jobs.add(finished(now - 2 * 86_400_000L, 30, 9000, 2000));
        driver.channels.add("Street");
        DriverJobs desk = Injector.get(app).server.driverJobs;
        Dispatch.Passenger ana = new Dispatch.Passenger("Ana", "+34611222333", "");
        // The driver is given two scheduled bookings, one and two hours ahead, and only the first
        // is marked seen. That yields a count of 2 with 1 new.
        desk.markSeen(driver, desk.book(ana, "Street", Dispatch.CASH, now + 3_600_000L, TestTrips.PICKUP, TestTrips.DROPOFF));
        desk.book(ana, "Street", Dispatch.CASH, now + 7_200_000L, TestTrips.PICKUP, TestTrips.DROPOFF);
        // The active job is what the back-to-trip button opens the trip screen for.
        driver.jobs.add(new Job(Job.State.ACTIVE));
        // Taking jobs while offline shows as the green circle background checked below.
        driver.receiveJobsWhenOffline = true;
        launch();

        assertEquals("1 h 15 min", text(R.id.main_total_duration));
        assertEquals("2", text(R.id.main_total_rides));
        assertEquals("12.5 km", text(R.id.main_total_distance));
        assertEquals("31.40 €", text(R.id.main_total_earned));
        assertEquals("Scheduled jobs: 2", text(R.id.main_scheduled_count));
        assertEquals("1 new", text(R.id.main_scheduled_new));
        assertEquals(R.drawable.circle_green,
                shadowOf(activity.findViewById(R.id.main_get_future_orders_when_offline).getBackground()).getCreatedFromResId());

        // The SOS button records one alarm at the last known location and confirms it with a
        // toast.
        click(R.id.sos_round_view);
        assertEquals(1, shifts.alarms.size());
        assertEquals(41.3874, shifts.alarms.get(0).latitude, 1e-6);
        assertEquals("Alarm sent. The dispatchers can see where you are.", ShadowToast.getTextOfLatestToast());

        click(R.id.main_back_to_trip_button);
        assertEquals("com.lanviren.taxi.newdriver.view.DriverOnTheWayActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Makes a finished job that ends at end and started the given minutes earlier; 25 minutes
     * gives startedAt = end - 1,500,000 ms.
     */
    private static Job finished(long end, int minutes, int metres, int cents) {
        Job job = new Job(Job.State.FINISHED);
        job.startedAt = end - minutes * 60_000L;
        job.finishedAt = end;
        job.distance = metres;
        job.fare = cents;
        return job;
    }

    @Test
    public void mapTogglesSwitchTheirLayersAndShowOnlyDriversNear() throws Exception {
        // Two other drivers go online at this driver's longitude. One is 0.0026° further north,
        // about 290 m away; the other is 0.2126° north, about 24 km away.
        for (String[] other : Arrays.asList(new String[]{"+34600000010", "41.3900"}, new String[]{"+34600000011", "41.6000"})) {
            Driver d = TestSession.signIn(other[0]);
            d.state = Driver.State.REGISTERED;
            shifts.setOnline(d, true);
            shifts.updatePosition(d, Double.parseDouble(other[1]), 2.1686);
        }
        // Signing in the others moved the session to them, so it is given back to the driver under
        // test.
        TestSession.signIn(PHONE);
        launch();

        click(R.id.main_show_drivers_button);
        // Only the nearby driver is added, as the second marker, next to the driver's own.
        assertEquals(2, map().markers.size());
        assertEquals(41.39, map().markers.get(1).latitude, 1e-6);
        click(R.id.main_show_drivers_button);
        assertEquals(1, map().markers.size());

        click(R.id.main_show_heatmap_button);
        assertTrue(map().heatmapEnabled);
        // The heatmap button's image changes to its "on" drawable along with the map layer.
        assertEquals(R.drawable.ic_heatmap_on,
                shadowOf(((android.widget.ImageView) activity.findViewById(R.id.main_show_heatmap_button)).getDrawable())
                        .getCreatedFromResId());
        // The traffic button toggles the traffic layer on the first click and off on the second.
        click(R.id.main_traffic_button);
        assertTrue(map().trafficEnabled);
        click(R.id.main_traffic_button);
        assertFalse(map().trafficEnabled);
    }
}
