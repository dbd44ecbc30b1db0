/*
 * Robolectric tests for the SMS code screen, using the in-process DispatchServer from the
 * Injector. Setup asks the server for a code for one phone and opens the screen for that phone.
 * Typing a code is done by setting the input text and then running the main looper. The tests
 * cover a wrong code with the try again flow, the countdown that offers a new SMS, expiry of an
 * old code, and a code taken from a consented SMS message.
 */
package com.lanviren.taxi.newdriver.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import codesource.ActivityCodeSource;

import com.google.android.gms.auth.api.phone.SmsRetriever;

import gg.Injector;
import gg.TestSession;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import taxiserver.DispatchServer;
import taxiserver.Driver;

@RunWith(RobolectricTestRunner.class)
public class DriverSmsCodeActivityTest {

    private static final String PHONE = "+34600000002";

    private DispatchServer server;
    private DriverSmsCodeActivity screen;

    /** Opens the screen as the sign-in screen does, after asking for the code. */
    @Before
    public void codeSent() {
        // The server is the same object the screen talks to, so codes it issues and smsLog entries
        // can be checked here.
        server = Injector.get(RuntimeEnvironment.getApplication()).server;
        server.requestCode(PHONE);
        screen = Robolectric.buildActivity(DriverSmsCodeActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                DriverSmsCodeActivity.class).putExtra(ActivityCodeSource.EXTRA_PHONE, PHONE)).setup().get();
    }

    /**
     * Setting the text is enough to submit the code. Idling runs the check and whatever the screen
     * posts after it.
     */
    private void type(String code) {
        screen.codeInput.setText(code);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aWrongCodeIsToldAndANewCodeSignsARegisteredDriverIn() throws Exception {
        // The driver is signed in, marked registered and signed out again, so that a correct code
        // signs in an existing registered driver.
        Driver driver = TestSession.signIn(PHONE);
        driver.state = Driver.State.REGISTERED;
        Injector.get(screen).signOut();
        server.requestCode(PHONE);
        String first = server.lastCode(PHONE);

        // This picks a code that cannot match the issued one: "1111" if the issued code is "0000",
        // otherwise "0000".
        type(first.equals("0000") ? "1111" : "0000");
        assertEquals("That code is wrong.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, screen.tryAgainButton.getVisibility());
        assertNull(Injector.get(screen).signedInDriver());

        screen.tryAgainButton.performClick();
        assertEquals(View.GONE, screen.tryAgainButton.getVisibility());
        assertEquals("", screen.codeInput.getText().toString());
        // After try again, the first code is rejected and the latest code is accepted, so try
        // again must issue a new code that replaces the first.
        type(first);
        assertEquals("That code is wrong.", ShadowToast.getTextOfLatestToast());

        type(server.lastCode(PHONE));
        assertEquals(driver, Injector.get(screen).signedInDriver());
        assertEquals("com.lanviren.taxi.newdriver.view.DriverMainActivity",
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theCountdownOffersANewCodeAndAnOldCodeHasExpired() {
        assertEquals(View.INVISIBLE, screen.noSmsLink.getVisibility());
        assertEquals(View.VISIBLE, screen.timeLine.getVisibility());

        // After one minute the "no SMS" link replaces the countdown line.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals(View.VISIBLE, screen.noSmsLink.getVisibility());
        assertEquals(View.INVISIBLE, screen.timeLine.getVisibility());

        // Five more minutes put the code six minutes old, and it is then refused as expired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        type(server.lastCode(PHONE));
        assertEquals("That code has expired. Ask for a new one.", ShadowToast.getTextOfLatestToast());

        screen.noSmsLink.performClick();
        // smsLog holds two entries: the code sent in setup and the one asked for through the link.
        assertEquals(2, server.smsLog.size());
        assertEquals(View.INVISIBLE, screen.noSmsLink.getVisibility());
        type(server.lastCode(PHONE));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theCodeOfAConsentedSmsIsFilledAndChecked() {
        String code = server.lastCode(PHONE);
        // The screen reads the code out of the surrounding text of the SMS, fills the input with
        // it and then checks it like a typed code.
        screen.onActivityResult(10, Activity.RESULT_OK,
                new Intent().putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "Your code is " + code + ". Do not share it."));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(code, screen.codeInput.getText().toString());
        assertEquals(PHONE, Injector.get(screen).signedInDriver().phone);
    }
}
