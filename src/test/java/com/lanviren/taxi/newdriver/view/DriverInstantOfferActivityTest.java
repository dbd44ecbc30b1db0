/*
 * Follows one instant offer from booking to its end. Two drivers go on duty and a passenger books;
 * the dispatch then starts the offer screen from the application context. The setup builds that
 * very intent into the activity, so each test begins with the offer open. Each test then ends the
 * offer one way: sliding to accept, declining from the toolbar, or letting the timer run out. The
 * assertions read the shared dispatch through TestTrips to see which driver now holds the job or
 * its offer.
 */
package com.lanviren.taxi.newdriver.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import es.com.yellow.taxi.barcelona.conductor.R;

import gg.TestTrips;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import taxiserver.Dispatch;
import taxiserver.Driver;
import taxiserver.Job;

@RunWith(RobolectricTestRunner.class)
public class DriverInstantOfferActivityTest {

    private Application app;
    /**
     * near stands closer to the pickup, so it gets the first offer; farther is the driver the job
     * must pass to when near does not take it.
     */
    private Driver near, farther;
    private Job job;
    /**
     * Built in book() from the intent the dispatch started, and rebuilt for every test.
     */
    private DriverInstantOfferActivity activity;

    /** Two drivers on duty; a passenger books a ride nearer the first, whose device opens the offer. */
    @Before
    public void book() throws Exception {
        app = RuntimeEnvironment.getApplication();
        farther = TestTrips.onDuty("+34600000091", 41.3900, 2.1750);
        near = TestTrips.onDuty("+34600000092", 41.3880, 2.1710);
        job = TestTrips.book(TestTrips.PICKUP, TestTrips.STOP, TestTrips.DROPOFF);
        // The booking starts the screen outside any activity, so the intent is read from the
        // application shadow. Android requires FLAG_ACTIVITY_NEW_TASK for such a start.
        Intent offer = shadowOf(app).getNextStartedActivity();
        assertEquals(DriverInstantOfferActivity.class.getName(), offer.getComponent().getClassName());
        assertTrue((offer.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        activity = Robolectric.buildActivity(DriverInstantOfferActivity.class, offer).setup().get();
        // Runs work the activity posted during setup, such as filling the map and address list,
        // before the views are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theOfferShowsTheRideAndSlidingAcceptsItAndOpensTheTrip() {
        // The stored distance must equal the route length Dispatch computes over the job's stops.
        assertEquals(Dispatch.routeDistance(job.stops, 2), job.distance);
        // The fare is held in cents and shown with two decimals and the euro sign, so 1290 would
        // read "12.90 €" in a locale that uses a point.
        assertEquals(String.format("%.2f €", job.fare / 100.0), text(R.id.driver_instant_offer_cost));
        assertEquals("Cash", text(R.id.driver_instant_offer_cost_type));
        assertEquals("Street", text(R.id.driver_instant_offer_channel_name));
        assertTrue(text(R.id.driver_instant_offer_estimation_time).endsWith("min to the pickup"));
        assertEquals("Ana: Two suitcases", text(R.id.driver_instant_offer_message_text));
        RecyclerView addresses = activity.findViewById(R.id.driver_instant_offer_addresses);
        // The three addresses are the pickup, the stop and the drop-off given to book.
        assertEquals(3, addresses.getAdapter().getItemCount());
        assertEquals("Plaça de Catalunya 1",
                ((TextView) addresses.getChildAt(0).findViewById(R.id.address_item_text)).getText().toString());
        // The map holds four markers, one more than the three addresses.
        assertEquals(4, activity.mapFragment.map.markers.size());
        assertTrue(shadowOf(app.getSystemService(Vibrator.class)).isVibrating());

        // Any touch on the screen, here a single ACTION_DOWN, has to stop the alert vibration.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertFalse(shadowOf(app.getSystemService(Vibrator.class)).isVibrating());

        // TestTrips.slide drags the accept control to its end, and a completed slide accepts the
        // offer.
        TestTrips.slide(activity.acceptButton.view);

        assertTrue(activity.isFinishing());
        assertEquals(Job.State.ACTIVE, job.state);
        assertEquals(Job.Step.TO_PICKUP, job.step);
        // Once accepted, the job becomes near's current job, and the screen hands over to the trip
        // screen before finishing.
        assertSame(job, TestTrips.dispatch().currentJob(near));
        assertEquals(DriverOnTheWayActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDeclinedOfferLeavesTheDriverFreeAndGoesToTheNextDriver() {
        // Clicks every ImageButton child of the toolbar, which includes the navigation icon that
        // declines the offer.
        androidx.appcompat.widget.Toolbar toolbar = activity.getToolbar().view;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }

        assertTrue(activity.isFinishing());
        // Declining gives near no job and no pending offer, and the same job is offered to
        // farther.
        assertTrue(near.jobs.isEmpty());
        assertNull(TestTrips.dispatch().offerFor(near));
        assertSame(job, TestTrips.dispatch().offerFor(farther).job);
    }

    @Test
    public void anOfferRunOutClosesAndCanNoLongerBeTaken() {
        // The offer is taken before it expires so the dispatch can be asked to accept it
        // afterwards.
        Dispatch.Offer offer = TestTrips.dispatch().offerFor(near);
        // Advancing the main looper clock by exactly OFFER_MS lets the expiry timer that started
        // with the offer fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Dispatch.OFFER_MS));

        assertTrue(activity.isFinishing());
        assertTrue(near.jobs.isEmpty());
        assertSame(job, TestTrips.dispatch().offerFor(farther).job);
        try {
            // accept must throw Refused with OFFER_GONE; reaching the next line would mean the
            // expired offer was taken.
            TestTrips.dispatch().accept(offer);
            throw new AssertionError("A run-out offer was taken");
        } catch (taxiserver.DispatchServer.Refused e) {
            assertEquals(taxiserver.DispatchServer.Refused.Reason.OFFER_GONE, e.reason);
        }
    }
}
