/*
 * Signs a driver in, opens the profile screen, and checks that its title is the driver's phone
 * number. It also checks that there is one list item per ProfilePresenter.Row value, in
 * declaration order, each showing its label and starting the screen named by that row.
 */
package com.lanviren.taxi.newdriver.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import es.com.yellow.taxi.barcelona.conductor.R;

import gg.TestSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import profile.ProfilePresenter.Row;

/**
 * The tall screen qualifier lets every row be laid out, so findViewHolderForAdapterPosition
 * returns a holder for each position and not null.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class DriverProfileActivityTest {

    @Test
    public void theDriversPhoneIsTheTitleAndEachRowOpensItsScreen() throws Exception {
        TestSession.signIn("+34600000002");
        Application app = RuntimeEnvironment.getApplication();
        DriverProfileActivity activity = Robolectric.buildActivity(DriverProfileActivity.class,
                new Intent().setClassName(app, DriverProfileActivity.class.getName())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("+34600000002",
                ((TextView) activity.findViewById(R.id.driver_profile_page_title)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.driver_profile_items);
        assertEquals(Row.values().length, list.getAdapter().getItemCount());
        for (Row row : Row.values()) {
            // Positions follow enum order, so each row's ordinal is its place in the list.
            View item = list.findViewHolderForAdapterPosition(row.ordinal()).itemView;
            assertEquals(activity.getString(row.label),
                    ((TextView) item.findViewById(R.id.driver_profile_item_name)).getText().toString());

            item.performClick();

            // Each click starts one activity, and it is consumed here before the next row is
            // clicked.
            assertEquals(row.screen, shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
