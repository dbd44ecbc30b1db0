/*
 * Drives ChatActivity for a trip whose dispatcher has already sent one message. Opening the screen
 * must list that message and count it as seen. A send with only spaces must add nothing, while a
 * real send must be stored trimmed, clear the input and appear as a new row. The test also checks
 * the row order: adapter position 0 is the newest message, a driver row of view type 0, drawn
 * below the older passenger row of type 1.
 */
package com.lanviren.taxi.android.presentation.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import es.com.yellow.taxi.barcelona.conductor.R;

import gg.TestTrips;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import taxiserver.Driver;
import taxiserver.Job;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    @Test
    public void aMessageSentShowsUnderThePassengersAndABlankOneIsNotSent() throws Exception {
        Driver driver = TestTrips.onDuty("+34600000094", 41.3880, 2.1710);
        Job job = TestTrips.onTrip(driver, TestTrips.PICKUP, TestTrips.DROPOFF);
        // The passenger's message is queued before the screen opens, so the first load must
        // already show it.
        TestTrips.dispatch().say(job, "I am at the door", true);
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, new Intent().setClassName(
                RuntimeEnvironment.getApplication(), ChatActivity.class.getName())).setup().get();
        // Lets the activity's first load deliver its results to the list before the counts are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.chat_list);
        EditText input = activity.findViewById(R.id.chat_input_message);
        assertEquals(1, list.getAdapter().getItemCount());
        // Opening the chat marks the one waiting message as seen on the job.
        assertEquals(1, job.seenMessages);

        // Whitespace only: the click must be ignored, so the job still holds just the passenger's
        // message.
        input.setText("   ");
        activity.findViewById(R.id.chet_send_message_button).performClick();
        assertEquals(1, job.messages.size());

        // The trailing space is there so the test can check that the stored text is trimmed to "On
        // my way".
        input.setText("On my way ");
        activity.findViewById(R.id.chet_send_message_button).performClick();
        // Runs the list update posted after the send, so the new row is bound before it is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, job.messages.size());
        assertEquals("On my way", job.messages.get(1).text);
        assertEquals("", input.getText().toString());
        assertEquals(2, list.getAdapter().getItemCount());
        // The list is laid out from the bottom: row 0, the newest, is the driver's, below the passenger's.
        RecyclerView.ViewHolder newest = list.findViewHolderForAdapterPosition(0);
        RecyclerView.ViewHolder older = list.findViewHolderForAdapterPosition(1);
        // The two view types tell the driver's own row (0) from the passenger's row (1).
        assertEquals(0, newest.getItemViewType());
        assertEquals(1, older.getItemViewType());
        assertEquals("On my way", ((TextView) newest.itemView.findViewById(R.id.chat_message_item_text)).getText().toString());
        // A larger top means lower on the screen, so the newest row sits under the older one.
        assertEquals(true, newest.itemView.getTop() > older.itemView.getTop());
    }
}
