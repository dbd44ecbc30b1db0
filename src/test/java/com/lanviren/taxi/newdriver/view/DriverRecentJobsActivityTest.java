/*
 * Checks the recent jobs screen first with no finished trips, then after a cash-paid trip, and
 * follows that trip's row into its detail screen. There the fee rows are parsed back into cents
 * and must sum to the job's fare. The row helper forces a measure and layout so that the
 * RecyclerView binds its rows before they are read.
 */
package com.lanviren.taxi.newdriver.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import es.com.yellow.taxi.barcelona.conductor.R;

import gg.TestTrips;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import taxiserver.Dispatch;
import taxiserver.Driver;
import taxiserver.Job;

@RunWith(RobolectricTestRunner.class)
public class DriverRecentJobsActivityTest {

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Measures at 1080 pixels wide and up to 4000 high, then lays out, because an unlaid-out
     * RecyclerView holds no view holders and the lookup would return null.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aFinishedTripShowsWithItsFareAndOpensItsDetails() throws Exception {
        Driver driver = TestTrips.onDuty("+34600000131", 41.3880, 2.1710);
        // With no finished trips, the empty text is shown in place of a list.
        DriverRecentJobsActivity none = Robolectric.buildActivity(DriverRecentJobsActivity.class).setup().get();
        assertEquals(View.VISIBLE, none.findViewById(R.id.recent_jobs_no_orders_text).getVisibility());
        assertEquals("No orders yet.", text(none.getWindow().getDecorView(), R.id.recent_jobs_no_orders_text));

        Job job = TestTrips.onTrip(driver, TestTrips.PICKUP, TestTrips.DROPOFF);
        Dispatch dispatch = TestTrips.dispatch();
        // Advances the trip to its end, then pays it in cash, so it counts as a finished job.
        for (Job.Step step : new Job.Step[]{Job.Step.TO_PICKUP, Job.Step.WAITING, Job.Step.TO_DROPOFF}) {
            dispatch.advance(driver, job, step);
        }
        registration.TestDrivers.server().payments.pay(driver, job, Dispatch.CASH);
        DriverRecentJobsActivity activity = Robolectric.buildActivity(DriverRecentJobsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recent_jobs_recycler_view);
        // The list holds two items, with the trip at position 1.
        assertEquals(2, list.getAdapter().getItemCount());
        View item = row(list, 1);
        assertEquals("7.00 €", text(item, R.id.recent_jobs_item_cost));
        assertEquals("Cash", text(item, R.id.recent_jobs_item_status));
        // Distance is shown in km to one decimal, followed by a duration in minutes.
        assertEquals(String.format("%.1f km · 0 min", job.distance / 1000.0), text(item, R.id.recent_jobs_item_distance_duration));

        item.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        DriverRecentOrderActivity order = Robolectric.buildActivity(DriverRecentOrderActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View screen = order.getWindow().getDecorView();
        assertEquals("Job details", order.getSupportActionBar().getTitle().toString());
        assertEquals("7.00 €", text(screen, R.id.driver_recent_job_total_cost));
        assertEquals("Cash", text(screen, R.id.driver_recent_job_payment_status));
        assertEquals(View.GONE, screen.findViewById(R.id.driver_recent_job_tips).getVisibility());
        RecyclerView fees = order.findViewById(R.id.driver_recent_job_fees_recycler);
        // Four fee rows; the last one is the top-up to the minimum fare.
        assertEquals(4, fees.getAdapter().getItemCount());
        long cents = 0;
        for (int i = 0; i < 4; i++) {
            // Strips the euro suffix and rounds the value times 100, so that "7.00" gives 700
            // cents without floating point drift.
            cents += Math.round(Double.parseDouble(text(row(fees, i), R.id.info_row_widget_right_column).replace(" €", "")) * 100);
        }
        assertEquals(job.fare, cents);
        assertEquals("Up to the minimum fare", text(row(fees, 3), R.id.info_row_widget_left_column));
    }
}
