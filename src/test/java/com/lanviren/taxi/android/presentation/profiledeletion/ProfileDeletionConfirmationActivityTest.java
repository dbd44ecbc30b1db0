/*
 * Runs profile deletion end to end against the test server. A driver with a profile, a saved card
 * and a paid subscription opens ProfileDeletionConfirmationActivity, and the code is read from the
 * server's record of SMS sent to the phone. A wrong code shows a toast, and going back leaves the
 * same driver signed in. A fresh screen given the latest code signs the driver out, starts the
 * sign-in status screen and finishes. Signing in again with the phone then finds a NEW driver with
 * no profile, licence text, cards or subscription. The helpers open and confirm hold the shared
 * steps of each attempt.
 */
package com.lanviren.taxi.android.presentation.profiledeletion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static registration.TestDrivers.server;

import android.os.Looper;
import android.widget.EditText;

import es.com.yellow.taxi.barcelona.conductor.R;

import gg.Injector;
import gg.TestSession;

import java.time.YearMonth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import registration.TestDrivers;

import taxiserver.Driver;

@RunWith(RobolectricTestRunner.class)
public class ProfileDeletionConfirmationActivityTest {

    private static final String PHONE = "+34600000057";

    @Test
    public void theCodeSentBySmsDeletesTheDriverAndSignsOutAWrongOneOrGoingBackLeavesIt() throws Exception {
        Driver driver = TestDrivers.registered(PHONE, "barcelona");
        // Billing is told to report payments as paid so the subscription below succeeds and
        // deletion has a card and a subscription to remove.
        server().billing.answerPaid(true);
        server().billing.addCard(driver, "4242424242424242", YearMonth.of(2099, 12), "ES");
        server().billing.subscribe(driver, "Monthly", 999, "EUR", 1, server().billing.cards(driver).get(0));
        Injector injector = Injector.get(RuntimeEnvironment.getApplication());
        ProfileDeletionConfirmationActivity screen = open();
        String code = server().lastCode(PHONE);
        // Picks a code that cannot match the one sent: "1111" when the sent code is "0000",
        // otherwise "0000".
        confirm(screen, code.equals("0000") ? "1111" : "0000");
        assertEquals("That is not the code we sent.", ShadowToast.getTextOfLatestToast());
        screen.onBackPressed();
        // The same driver object stays signed in, so neither the wrong code nor backing out
        // deleted anything.
        assertSame(driver, injector.signedInDriver());

        screen = open();
        // The code is read again after the second screen opens, so the latest code sent is the one
        // typed.
        confirm(screen, server().lastCode(PHONE));
        assertNull(injector.signedInDriver());
        assertEquals("com.lanviren.taxi.driver.view.SignInStatusActivity",
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        // The phone starts anew.
        Driver again = TestSession.signIn(PHONE);
        // Signing in with the deleted driver's phone yields a driver in the NEW state, and every
        // record checked below is empty.
        assertEquals(Driver.State.NEW, again.state);
        assertNull(server().profiles.userInfo(again));
        assertNull(server().documents.text(again, "taxi_licence"));
        assertTrue(server().billing.cards(again).isEmpty());
        assertNull(server().billing.subscription(again));
    }

    private static ProfileDeletionConfirmationActivity open() {
        // setup runs create, start and resume, so the views are ready to take text and clicks.
        return Robolectric.buildActivity(ProfileDeletionConfirmationActivity.class).setup().get();
    }

    private static void confirm(ProfileDeletionConfirmationActivity screen, String code) {
        ((EditText) screen.findViewById(R.id.profile_deletion_verification_code_text)).setText(code);
        screen.findViewById(R.id.profile_deletion_confirm_button).performClick();
        // Lets the reply to the confirm click arrive on the main looper before the caller asserts
        // on it.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
