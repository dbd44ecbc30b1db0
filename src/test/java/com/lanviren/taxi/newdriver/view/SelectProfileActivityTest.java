/*
 * Robolectric test of signing in as a driver who has two profiles. The driver signs out and then
 * enters a correct SMS code, and the code screen starts the profile picker instead of the main
 * screen. The picker is opened with that started intent, lists one row per profile as "Company:
 * name", marks the current profile, and switching profile changes the driver's company and opens
 * the main screen.
 */
package com.lanviren.taxi.newdriver.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static registration.TestDrivers.server;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import codesource.ActivityCodeSource;

import es.com.yellow.taxi.barcelona.conductor.R;

import gg.Injector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import registration.TestDrivers;

import taxiserver.Driver;

@RunWith(RobolectricTestRunner.class)
public class SelectProfileActivityTest {

    private static final String PHONE = "+34600000055";

    @Test
    public void aDriverWithTwoProfilesChoosesOneOnSigningIn() throws Exception {
        // The driver is registered with the Barcelona company, which gives the first profile. A
        // second profile for the airport company is added next.
        Driver driver = TestDrivers.registered(PHONE, "barcelona");
        server().profiles.addProfile(driver, "airport", "A. Garcia", "B-1234567");
        Injector.get(RuntimeEnvironment.getApplication()).signOut();
        server().requestCode(PHONE);
        // The code screen is opened as the sign-in flow opens it, with the phone in the intent,
        // after a code has been requested.
        DriverSmsCodeActivity code = Robolectric.buildActivity(DriverSmsCodeActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), DriverSmsCodeActivity.class)
                .putExtra(ActivityCodeSource.EXTRA_PHONE, PHONE)).setup().get();
        code.codeInput.setText(server().lastCode(PHONE));
        idle();
        Intent next = shadowOf(code).getNextStartedActivity();
        assertEquals(SelectProfileActivity.class.getName(), next.getComponent().getClassName());

        // The picker is built from the intent the code screen started, so it gets whatever extras
        // the code screen passed.
        SelectProfileActivity screen = Robolectric.buildActivity(SelectProfileActivity.class, next).setup().get();
        TextView first = row(screen, 0);
        TextView second = row(screen, 1);
        assertEquals("Taxi Barcelona: Ana Garcia", first.getText().toString());
        assertEquals("Airport Taxi: A. Garcia", second.getText().toString());
        // The arrow marks the profile the driver works as now.
        assertNotNull(first.getCompoundDrawables()[2]);
        // Index 2 of getCompoundDrawables is the right-hand drawable.
        assertNull(second.getCompoundDrawables()[2]);
        second.performClick();
        idle();
        // Choosing the second profile switches the driver to the airport company.
        assertEquals("airport", driver.company);
        assertEquals("com.lanviren.taxi.newdriver.view.DriverMainActivity",
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    private static TextView row(SelectProfileActivity screen, int position) {
        idle();
        return (TextView) ((RecyclerView) screen.findViewById(R.id.select_profile_profiles))
                .findViewHolderForAdapterPosition(position).itemView;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
