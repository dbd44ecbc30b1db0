/*
 * Drives the in-trip screen through an accepted job. TestTrips puts a driver on duty and assigns
 * the trip, and then the activity is launched. Each step is completed by sliding the swipe
 * control; swipe() checks its label first, so a slide is never made on the wrong step. The steps
 * run from driving to the pickup, through waiting and each stop, to the drop-off, where the fare
 * is computed and the payment screen opens. Other tests move the job forward on the server behind
 * the screen and queue a second job to check the linked-job panel.
 */
package com.lanviren.taxi.newdriver.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanviren.taxi.driver.view.DriverTimeSelectActivity;

import es.com.yellow.taxi.barcelona.conductor.R;

import gg.TestTrips;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import taxiserver.Dispatch;
import taxiserver.Driver;
import taxiserver.Job;

@RunWith(RobolectricTestRunner.class)
public class DriverOnTheWayActivityTest {

    private Application app;
    private Driver driver;
    private ActivityController<DriverOnTheWayActivity> controller;
    private DriverOnTheWayActivity activity;

    @Before
    public void onDuty() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The driver goes on duty close to the pickup used by TestTrips.
        driver = TestTrips.onDuty("+34600000093", 41.3880, 2.1710);
    }

    private void launch() {
        // The controller is kept so the screen can be paused and resumed after the time-select
        // screen closes.
        controller = Robolectric.buildActivity(DriverOnTheWayActivity.class,
                new Intent().setClassName(app, DriverOnTheWayActivity.class.getName())).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * A wrong label fails the test before the slide, showing which step the screen is actually on.
     */
    private void swipe(String label) {
        assertEquals(label, text(R.id.slide_to_unlock_text));
        TestTrips.slide(activity.swipeButton.view);
    }

    @Test
    public void thePickupTimeIsSetAndEveryStepIsSwipedThroughToThePayment() throws Exception {
        Job job = TestTrips.onTrip(driver, TestTrips.PICKUP, TestTrips.STOP, TestTrips.DROPOFF);
        launch();
        assertEquals("Driving to the pickup", text(R.id.driver_on_the_way_status_text));
        assertEquals("Ana", text(R.id.driver_on_the_way_passenger_name));
        assertEquals("Tell the passenger when you will be there", text(R.id.driver_on_the_way_pickup_time));
        assertEquals(4, activity.mapFragment.map.markers.size());

        // Tapping the pickup time opens the time-select screen, which is built by hand from the
        // recorded intent.
        activity.findViewById(R.id.driver_on_the_way_pickup_time).performClick();
        Intent select = shadowOf(activity).getNextStartedActivity();
        DriverTimeSelectActivity grid = Robolectric.buildActivity(DriverTimeSelectActivity.class, select).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView tiles = grid.findViewById(R.id.time_select_grid);
        // Of the nine tiles, the one at index 3 sets the pickup ten minutes from now, checked
        // within a 1000 ms tolerance.
        assertEquals(9, tiles.getAdapter().getItemCount());
        tiles.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertTrue(grid.isFinishing());
        assertEquals(System.currentTimeMillis() + 10 * 60_000, job.pickupAt, 1000);
        // Resuming makes the screen reload the pickup time it just set.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(text(R.id.driver_on_the_way_pickup_time).startsWith("At the pickup at "));

        swipe("Slide when at the pickup");
        assertEquals("Waiting for the passenger", text(R.id.driver_on_the_way_status_text));
        assertTrue(shown(R.id.driver_on_the_way_cancel_button));
        swipe("Slide to start the trip");
        assertEquals("On the trip: to stop 1 of 1", text(R.id.driver_on_the_way_status_text));
        assertTrue(shown(R.id.driver_on_the_way_taximeter_container));
        assertFalse(shown(R.id.driver_on_the_way_pickup_time_container));
        // Six minutes pass on the trip clock, so the timer shows 6:00 and finishedAt - startedAt
        // later comes to 6 minutes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
        assertEquals("6:00", text(R.id.driver_on_the_way_time));
        swipe("Slide at stop 1");
        assertEquals("On the trip: to the drop-off", text(R.id.driver_on_the_way_status_text));
        // The swipe control's style flag must be false once the drop-off is the step left.
        assertFalse(activity.swipeButtonStyle.value);
        swipe("Slide to finish the trip");

        // The tariff: 2.50 € and 1.10 € a km and 0.30 € a minute, at least 7 €.
        int metres = Dispatch.routeDistance(job.stops, 2);
        assertEquals(Job.State.FINISHED, job.state);
        assertEquals(metres, job.distance);
        long millis = job.finishedAt - job.startedAt;
        assertEquals(6, millis / 60_000);
        // The fare in cents is 250, plus 110 per km and 30 per minute, each rounded separately.
        // For example, 3000 m and 6 minutes give 250 + 330 + 180 = 760.
        assertEquals(250 + Math.round(110 * metres / 1000.0) + Math.round(30 * millis / 60_000.0), job.fare);
        assertEquals("com.lanviren.taxi.newdriver.view.DriverPaymentActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // After finishing, the driver has no current job and the payment screen is started.
        assertNull(TestTrips.dispatch().currentJob(driver));
    }

    @Test
    public void aSwipeForAStepAlreadyDoneIsRefusedAndAShortRideCostsTheMinimum() throws Exception {
        Job job = TestTrips.onTrip(driver, TestTrips.PICKUP, TestTrips.STOP);
        launch();
        // The server moves the job past TO_PICKUP while the screen still asks for the pickup
        // slide.
        TestTrips.dispatch().advance(driver, job, Job.Step.TO_PICKUP);

        TestTrips.slide(activity.swipeButton.view);

        // The stale slide does not change the job. Instead a dialog shows and the screen catches
        // up to the waiting step.
        assertEquals(Job.Step.WAITING, job.step);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Waiting for the passenger", text(R.id.driver_on_the_way_status_text));
        swipe("Slide to start the trip");
        swipe("Slide to finish the trip");
        // With no time passed and one short leg, the sum stays under the 700-cent minimum, so the
        // fare is 700.
        assertEquals(700, job.fare);
    }

    @Test
    public void theButtonsReachThePassengerAndTheJobQueuedNextShows() throws Exception {
        Job job = TestTrips.onTrip(driver, TestTrips.PICKUP, TestTrips.DROPOFF);
        // A message from the passenger, flagged true, shows as the message dot and its text.
        TestTrips.dispatch().say(job, "I am at the door", true);
        launch();
        assertTrue(shown(R.id.driver_on_the_way_message_dot));
        assertEquals("I am at the door", text(R.id.driver_on_the_way_message_text));
        assertFalse(shown(R.id.driver_on_the_way_next_job_label_linked));

        activity.findViewById(R.id.driver_on_the_way_call_button).performClick();
        // The call and text buttons dial and address the passenger's phone, and tapping the
        // message area opens the chat screen.
        assertEquals("tel:+34611222333", shadowOf(activity).getNextStartedActivity().getData().toString());
        activity.findViewById(R.id.driver_on_the_way_message_button).performClick();
        assertEquals("smsto:+34611222333", shadowOf(activity).getNextStartedActivity().getData().toString());
        activity.findViewById(R.id.driver_on_the_way_message_container).performClick();
        assertEquals("com.lanviren.taxi.android.presentation.chat.ChatActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The first job is moved on to waiting before a second job is assigned to the same driver.
        TestTrips.dispatch().advance(driver, job, Job.Step.TO_PICKUP);
        TestTrips.dispatch().advance(driver, job, Job.Step.WAITING);
        Job next = TestTrips.onTrip(driver, TestTrips.STOP, TestTrips.DROPOFF);
        // One second of clock lets the screen's refresh pick up the queued job.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(shown(R.id.driver_on_the_way_next_job_label_linked));
        // The linked panel lists the next job's two addresses.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.driver_on_the_way_addresses_linked)).getAdapter().getItemCount());
        // Cancelling the linked job clears its state and hides the panel.
        activity.findViewById(R.id.driver_on_the_way_cancel_button_linked).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(next.state);
        assertFalse(shown(R.id.driver_on_the_way_next_job_label_linked));
    }
}
