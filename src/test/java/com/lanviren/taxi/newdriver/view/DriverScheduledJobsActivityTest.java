/*
 * Tests the scheduled jobs list and its entry point on the main screen, using jobs booked a given
 * number of minutes ahead. The booking helper here is also used by the single job test. The list
 * groups offers under one header per pickup day in the server's time zone, so its item count is
 * jobs plus days. Accepting from a row moves a job from the Offered tab to the second tab.
 * Offline, offers appear only once the receive-when-offline switch is on. The list helper lays the
 * RecyclerView out before each read, so rows exist and reflect the latest data.
 */
package com.lanviren.taxi.newdriver.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import driverjobs.ScheduledJobPresenter;

import es.com.yellow.taxi.barcelona.conductor.R;

import gg.Injector;
import gg.TestTrips;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.stream.Stream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import taxiserver.Dispatch;
import taxiserver.Driver;
import taxiserver.DriverJobs;
import taxiserver.Job;

@RunWith(RobolectricTestRunner.class)
public class DriverScheduledJobsActivityTest {

    private Application app;
    private Driver driver;
    private DriverJobs desk;
    private DriverScheduledJobsActivity activity;

    @Before
    public void onDuty() throws Exception {
        app = RuntimeEnvironment.getApplication();
        driver = TestTrips.onDuty("+34600000111", 41.3880, 2.1710);
        desk = Injector.get(app).server.driverJobs;
    }

    /**
     * Books a cash job with a message, picking up minutes from now and going through pickup, a
     * stop and dropoff; for example minutes = 60 puts the pickup 3,600,000 ms after the current
     * time.
     */
    static Job book(DriverJobs desk, String channel, long minutes) {
        return desk.book(new Dispatch.Passenger("Ana", "+34611222333", "Two suitcases"), channel, Dispatch.CASH,
                System.currentTimeMillis() + minutes * 60_000L, TestTrips.PICKUP, TestTrips.STOP, TestTrips.DROPOFF);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RecyclerView list() {
        RecyclerView list = activity.findViewById(R.id.scheduled_jobs_recycler_view);
        // Laid out again on every call at 1080 by up to 8000 pixels, so rows rebound after a data
        // change can be looked up.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    private View row(int position) {
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void bookedJobsShowOnTheMainScreenAndInTheListByDayAndAreAcceptedFromTheirRow() {
        Job soon = book(desk, "Street", 60);
        Job later = book(desk, "Street", 61);
        Job inThreeDays = book(desk, "Street", 3 * 24 * 60);
        // The Hotels booking is not among this driver's offers, which is why the counts below are
        // 3.
        book(desk, "Hotels", 60);

        DriverMainActivity main = Robolectric.buildActivity(DriverMainActivity.class).setup().get();
        idle();
        View panel = main.findViewById(R.id.main_scheduled_container);
        assertEquals("Scheduled jobs: 3", text(panel, R.id.main_scheduled_count));
        assertEquals("3 new", text(panel, R.id.main_scheduled_new));
        panel.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(DriverScheduledJobsActivity.class.getName(), open.getComponent().getClassName());

        activity = Robolectric.buildActivity(DriverScheduledJobsActivity.class, open).setup().get();
        idle();
        TabLayout tabs = activity.findViewById(R.id.scheduled_jobs_tabs);
        assertEquals("Offered (3)", tabs.getTabAt(0).getText().toString());
        ZoneId zone = Injector.get(app).server.time.zone.toZoneId();
        // One header per distinct pickup date: if the two near jobs fall on one day and the third
        // on another, days is 2 and the list has 5 items.
        long days = Stream.of(soon, later, inThreeDays)
                .map(job -> Instant.ofEpochMilli(job.pickupAt).atZone(zone).toLocalDate()).distinct().count();
        assertEquals(3 + days, list().getAdapter().getItemCount());
        assertEquals(DateTimeFormatter.ofPattern("EEEE d MMMM").format(Instant.ofEpochMilli(soon.pickupAt).atZone(zone)),
                text(row(0), R.id.scheduled_jobs_header));
        View first = row(1);
        // Booked 60 minutes ahead, the time elapsed since booking shows as 0 h 59 min; the label
        // goes on after this prefix.
        assertTrue(text(first, R.id.scheduled_jobs_item_time_left).startsWith("New · in 0 h 59 min"));

        // Once the later job is marked seen and the first is accepted, the later one moves up to
        // row 1 without the New tag.
        desk.markSeen(driver, later);
        first.findViewById(R.id.scheduled_jobs_item_accept_button).performClick();
        idle();
        assertSame(driver, desk.driverOf(soon));
        assertEquals("Offered (2)", tabs.getTabAt(0).getText().toString());
        assertEquals("in 1 h 00 min", text(row(1), R.id.scheduled_jobs_item_time_left));

        tabs.getTabAt(1).select();
        // The second tab holds the accepted job under its own day header, with no accept button on
        // its row.
        assertEquals(2, list().getAdapter().getItemCount());
        assertEquals(View.GONE, row(1).findViewById(R.id.scheduled_jobs_item_accept_button).getVisibility());
        row(1).performClick();
        Intent job = shadowOf(activity).getNextStartedActivity();
        // The row's intent carries the job number, which the desk maps back to the same job.
        assertSame(soon, desk.job(job.getIntExtra(ScheduledJobPresenter.JOB, -1)));
    }

    @Test
    public void offlineTheOffersComeOnlyWithTheSwitchOn() throws Exception {
        book(desk, "Street", 120);
        // Offline with the switch off, none of the offers is listed and the empty text explains
        // why.
        Injector.get(app).server.shifts.setOnline(driver, false);
        activity = Robolectric.buildActivity(DriverScheduledJobsActivity.class).setup().get();
        idle();
        TextView none = activity.findViewById(R.id.scheduled_jobs_no_elements_text);
        assertEquals(View.VISIBLE, none.getVisibility());
        assertEquals("No scheduled jobs are offered to you now.", none.getText().toString());

        activity.findViewById(R.id.scheduled_jobs_receive_jobs_when_offline).performClick();
        // Turning the switch on stores the choice on the driver and shows the offer under its day
        // header, two items in all.
        assertTrue(driver.receiveJobsWhenOffline);
        assertEquals(View.GONE, none.getVisibility());
        assertEquals(2, list().getAdapter().getItemCount());
    }
}
