/*
 * Robolectric test of choosing a company during registration. When a chosen company needs
 * documents the driver lacks, choosing it sends the driver to the documents screen with the
 * company set and the state still NEW. Once those documents are saved on the server, choosing it
 * again completes registration and creates the profile.
 */
package com.lanviren.taxi.newdriver.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static registration.TestDrivers.server;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import es.com.yellow.taxi.barcelona.conductor.R;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import registration.TestDrivers;

import taxiserver.Driver;

@RunWith(RobolectricTestRunner.class)
public class SelectCompanyActivityTest {

    @Test
    public void aCompanyThatAsksForMoreSendsTheDriverBackToTheDocumentsFirst() throws Exception {
        // This driver has given their details but has not chosen a company yet.
        Driver driver = TestDrivers.detailsGiven("+34600000054");
        SelectCompanyActivity screen = Robolectric.buildActivity(SelectCompanyActivity.class).setup().get();
        // Position 1 of the three companies is the airport company, which asks for more documents.
        assertEquals(3, screen.companyAdapter.getItemCount());
        assertEquals("Airport Taxi", ((TextView) row(screen, 1).findViewById(R.id.company_name)).getText().toString());
        row(screen, 1).performClick();
        idle();
        assertEquals("com.lanviren.taxi.driver.view.DriverDocumentsActivity",
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("airport", driver.company);
        assertEquals(Driver.State.NEW, driver.state);
        assertTrue(screen.isFinishing());

        // The permit text and its photo are the documents the airport company needs. A fresh
        // screen is then opened to choose again.
        server().documents.saveTexts(driver, Map.of("airport_permit", "AP-9"));
        server().documents.saveImage(driver, "airport_permit_photo", new byte[]{1});
        screen = Robolectric.buildActivity(SelectCompanyActivity.class).setup().get();
        row(screen, 1).performClick();
        idle();
        assertEquals(DriverRegistrationCompletedActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Driver.State.REGISTERED, driver.state);
        // Registration has created exactly one profile for this driver.
        assertEquals(1, server().profiles.profiles(driver).size());
    }

    /**
     * Idles first so the list has bound its rows before the view holder at the position is looked
     * up.
     */
    private static android.view.View row(SelectCompanyActivity screen, int position) {
        idle();
        return ((RecyclerView) screen.findViewById(R.id.select_company_companies))
                .findViewHolderForAdapterPosition(position).itemView;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
