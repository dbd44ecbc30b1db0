/*
 * Opens the channel picker twice for a driver who has two chosen channels. The list shows every
 * channel the server has, each with a switch set from the driver's choice. The first pass changes
 * a switch and leaves with back, and the driver's channels stay as they were. The second turns
 * both chosen channels off and presses OK, which finishes the screen and saves an empty set. Rows
 * are read through the activity's own view holder type.
 */
package com.lanviren.taxi.newdriver.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import es.com.yellow.taxi.barcelona.conductor.R;

import gg.Injector;
import gg.TestSession;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import taxiserver.Driver;
import taxiserver.Shifts;

@RunWith(RobolectricTestRunner.class)
public class DriverSelectChannelsActivityTest {

    @Test
    public void showsTheServersChannelsWithTheDriversChoiceAndOnlyOkSavesIt() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Driver driver = TestSession.signIn("+34600000012");
        Shifts shifts = Injector.get(app).server.shifts;
        // Row 1 is Airport; the only other row whose switch is on is the second chosen channel,
        // found at row 4 in the second pass.
        shifts.setChannels(driver, Arrays.asList("Airport", "Phone bookings"));
        Intent intent = new Intent().setClassName(app, DriverSelectChannelsActivity.class.getName());

        ActivityController<DriverSelectChannelsActivity> left = Robolectric.buildActivity(
                DriverSelectChannelsActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = left.get().findViewById(R.id.select_channel_list);
        assertEquals(shifts.channels().size(), list.getAdapter().getItemCount());
        assertEquals("Channels", left.get().getSupportActionBar().getTitle());
        assertEquals("Airport", ((TextView) row(list, 1).titleField.view).getText().toString());
        assertTrue(((SwitchCompat) row(list, 1).switchRow.view).isChecked());
        assertFalse(((SwitchCompat) row(list, 0).switchRow.view).isChecked());
        row(list, 1).switchRow.view.performClick();
        // Back leaves without saving, so the toggle on row 1 does not reach the driver.
        left.get().onBackPressed();
        assertEquals(Arrays.asList("Airport", "Phone bookings"), Arrays.asList(driver.channels.toArray()));

        DriverSelectChannelsActivity channels = Robolectric.buildActivity(DriverSelectChannelsActivity.class, intent)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        list = channels.findViewById(R.id.select_channel_list);
        row(list, 1).switchRow.view.performClick();
        row(list, 4).switchRow.view.performClick();
        // Only OK writes the switches back; with both chosen channels switched off, the saved set
        // is empty.
        channels.findViewById(R.id.select_channel_button_ok).performClick();

        assertTrue(channels.isFinishing());
        assertEquals(Collections.emptySet(), driver.channels);
    }

    /**
     * Returns null for a position that has not been laid out; this list is short enough that each
     * position read here is.
     */
    private static DriverSelectChannelsActivity.ChannelViewHolder row(RecyclerView list, int position) {
        return (DriverSelectChannelsActivity.ChannelViewHolder) list.findViewHolderForAdapterPosition(position);
    }
}
