/*
 * Checks that the switch account button on the registration completed screen signs the driver out.
 * After the looper runs, the injector has no signed-in driver and the launcher's sign-in status
 * screen has been started.
 */
package com.lanviren.taxi.newdriver.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import es.com.yellow.taxi.barcelona.conductor.R;

import gg.Injector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import registration.TestDrivers;

@RunWith(RobolectricTestRunner.class)
public class DriverRegistrationCompletedActivityTest {

    @Test
    public void switchingAccountSignsOutAndGoesBackToTheLauncher() throws Exception {
        TestDrivers.registered("+34600000058", "radio");
        DriverRegistrationCompletedActivity screen = Robolectric.buildActivity(DriverRegistrationCompletedActivity.class)
                .setup().get();
        screen.findViewById(R.id.register_completed_switch_account_button).performClick();
        // Sign-out and navigation are posted to the main looper, so both checks only hold after
        // idle().
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(Injector.get(RuntimeEnvironment.getApplication()).signedInDriver());
        assertEquals("com.lanviren.taxi.driver.view.SignInStatusActivity",
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
