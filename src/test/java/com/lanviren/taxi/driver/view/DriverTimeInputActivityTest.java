/*
 * Checks that the pickup-time screen sends only a minute count from 1 to 180. A driver is put on a
 * trip, the screen is opened, and the job's pickupAt is read after each tap on the send button.
 */
package com.lanviren.taxi.driver.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import es.com.yellow.taxi.barcelona.conductor.R;

import gg.TestTrips;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import taxiserver.Driver;
import taxiserver.Job;

@RunWith(RobolectricTestRunner.class)
public class DriverTimeInputActivityTest {

    @Test
    public void aTypedTimeOutOfRangeIsNotSentAndOneInRangeIs() throws Exception {
        Driver driver = TestTrips.onDuty("+34600000095", 41.3880, 2.1710);
        Job job = TestTrips.onTrip(driver, TestTrips.PICKUP, TestTrips.DROPOFF);
        DriverTimeInputActivity activity = Robolectric.buildActivity(DriverTimeInputActivity.class, new Intent()
                .setClassName(RuntimeEnvironment.getApplication(), DriverTimeInputActivity.class.getName())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        EditText edit = activity.findViewById(R.id.time_input_edit);

        // 0 is below the range, so pickupAt stays 0, the screen stays open and a toast gives the
        // range.
        edit.setText("0");
        activity.findViewById(R.id.time_input_button).performClick();
        assertEquals(0, job.pickupAt);
        assertFalse(activity.isFinishing());
        assertEquals("Minutes until you are at the pickup (1 to 180)", ShadowToast.getTextOfLatestToast());

        edit.setText("25");
        activity.findViewById(R.id.time_input_button).performClick();
        // 25 minutes is 1,500,000 ms ahead of now; the double overload of assertEquals allows 1000
        // ms of drift between the tap and this check.
        assertEquals(System.currentTimeMillis() + 25 * 60_000, job.pickupAt, 1000);
        assertTrue(activity.isFinishing());
    }
}
