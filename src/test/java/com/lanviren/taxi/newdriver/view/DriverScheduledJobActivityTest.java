/*
 * Covers the detail screen for one scheduled job, built from jobs booked through the shared
 * booking helper of the list test. Two drivers are on duty, so that one of them can take a job
 * while the other's screen is open. The tests follow a job from being seen to accepted to started.
 * They also cover an offer lost to the other driver, starting while on another trip, and handing
 * the job back. The screen is opened with the job's number from the desk and read through its
 * views, its map fragment and the toasts it shows.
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
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import driverjobs.ScheduledJobPresenter;

import es.com.yellow.taxi.barcelona.conductor.R;

import gg.Injector;
import gg.TestTrips;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import taxiserver.Driver;
import taxiserver.DriverJobs;
import taxiserver.Job;

@RunWith(RobolectricTestRunner.class)
public class DriverScheduledJobActivityTest {

    /**
     * other is the competing driver; driver is the one the screens act for, the last to go on duty
     * in onDuty.
     */
    private Application app;
    private Driver other, driver;
    private DriverJobs desk;
    private DriverScheduledJobActivity activity;

    @Before
    public void onDuty() throws Exception {
        app = RuntimeEnvironment.getApplication();
        other = TestTrips.onDuty("+34600000121", 41.3900, 2.1750);
        driver = TestTrips.onDuty("+34600000122", 41.3880, 2.1710);
        desk = Injector.get(app).server.driverJobs;
    }

    private void open(Job job) {
        activity = Robolectric.buildActivity(DriverScheduledJobActivity.class, new Intent(app, DriverScheduledJobActivity.class)
                .putExtra(ScheduledJobPresenter.JOB, desk.number(job))).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void theJobIsSeenAcceptedAndStartedAsTheTrip() {
        // Ten minutes ahead is close enough to start, as the end of this test shows.
        Job job = DriverScheduledJobsActivityTest.book(desk, "Street", 10);
        open(job);
        assertEquals(String.format("%.2f €", job.fare / 100.0), text(R.id.driver_scheduled_job_cost));
        assertEquals("Two suitcases", text(R.id.driver_scheduled_job_message_text));
        // The route lists its three addresses, pickup, stop and dropoff, and the map holds one
        // marker more than that.
        assertEquals(3, activity.<RecyclerView>findViewById(R.id.driver_scheduled_job_addresses).getAdapter().getItemCount());
        assertEquals(4, activity.mapFragment.map.markers.size());
        // The call button and the start slider stay hidden until the driver has accepted.
        assertFalse(shown(R.id.driver_offer_details_call_button));
        assertFalse(shown(R.id.driver_scheduled_job_start_widget));

        assertTrue(desk.isNew(driver, job));
        // Any touch on the screen marks the job as seen for this driver, so it is no longer new.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertFalse(desk.isNew(driver, job));

        TestTrips.slide(activity.findViewById(R.id.driver_scheduled_job_accept_button));
        assertSame(driver, desk.driverOf(job));
        assertTrue(shown(R.id.driver_offer_details_call_button));
        assertTrue(shown(R.id.driver_scheduled_job_time_line));

        // Starting makes the job the driver's current trip, opens the on-the-way screen and closes
        // this one.
        TestTrips.slide(activity.findViewById(R.id.driver_scheduled_job_start_widget));
        assertEquals(DriverOnTheWayActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertSame(job, TestTrips.dispatch().currentJob(driver));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aJobAnotherDriverTookIsGoneWhenSlid() throws Exception {
        Job job = DriverScheduledJobsActivityTest.book(desk, "Street", 120);
        open(job);
        // The other driver takes the job after the screen has opened, so sliding accept here hits
        // an offer that is no longer open and the screen closes with a toast.
        desk.accept(other, job);
        TestTrips.slide(activity.findViewById(R.id.driver_scheduled_job_accept_button));
        assertEquals("The offer is no longer open.", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void itStartsOnlyAtItsTimeAndWithNoOtherTripAndCanBeGivenBack() throws Exception {
        Job later = DriverScheduledJobsActivityTest.book(desk, "Street", 120);
        desk.accept(driver, later);
        open(later);
        // Two hours ahead the start slider is disabled and the time line stays hidden.
        assertFalse(activity.findViewById(R.id.driver_scheduled_job_start_widget).isEnabled());
        assertFalse(shown(R.id.driver_scheduled_job_time_line));

        Job soon = DriverScheduledJobsActivityTest.book(desk, "Street", 5);
        desk.accept(driver, soon);
        // The driver is now on another trip, so starting the near job is refused and it stays
        // SCHEDULED.
        TestTrips.onTrip(driver, TestTrips.PICKUP, TestTrips.DROPOFF);
        open(soon);
        TestTrips.slide(activity.findViewById(R.id.driver_scheduled_job_start_widget));
        assertEquals("Finish the job you are on first.", ShadowToast.getTextOfLatestToast());
        assertEquals(Job.State.SCHEDULED, soon.state);

        // Cancel hands the job back to the desk, leaving it with no driver, and closes the screen.
        activity.findViewById(R.id.driver_offer_details_cancel_button).performClick();
        assertNull(desk.driverOf(soon));
        assertTrue(activity.isFinishing());
    }
}
