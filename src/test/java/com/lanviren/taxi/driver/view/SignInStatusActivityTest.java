/*
 * Tests the launcher status screen. The setup first checks that the package's launch intent
 * targets this activity, then starts the activity with that intent. When signed out, it shows a
 * message, hidden progress and error title, the Log in and Register buttons, and only the demo
 * image enabled, and Log in opens AuthActivity. When signed in, relaunch finishes the screen and
 * forwards it according to the driver's server state. The update switch is persisted in the
 * SETTINGS preferences, and back closes only after the dialog is confirmed.
 */
package com.lanviren.taxi.driver.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import gg.TestSession;

import pd.SignInStatusPresenter;

import taxiserver.Driver;

@RunWith(RobolectricTestRunner.class)
public class SignInStatusActivityTest {

    private SignInStatusActivity activity;

    @Before
    public void launchAsTheHostDoes() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails if the manifest's launcher entry points anywhere else.
        assertEquals(SignInStatusActivity.class.getName(), launch.getComponent().getClassName());
        activity = Robolectric.buildActivity(SignInStatusActivity.class, launch).setup().get();
    }

    @Test
    public void signedOutOffersLoginAndRegisterAndLoginOpensSignIn() {
        // INVISIBLE rather than GONE, so the progress view keeps its place in the layout.
        assertEquals(View.INVISIBLE, activity.progressView.getVisibility());
        assertEquals("Log in or register to start driving.", activity.messageView.getText().toString());
        assertEquals(View.GONE, activity.errorTitleView.getVisibility());
        // Exactly two buttons, in order: Log in, then Register.
        assertEquals(2, activity.buttonsContainer.getChildCount());
        Button login = (Button) activity.buttonsContainer.getChildAt(0);
        assertEquals("Log in", login.getText().toString());
        assertEquals("Register", ((Button) activity.buttonsContainer.getChildAt(1)).getText().toString());
        // The stand-in server is a demo one: only the demo half is lit.
        assertTrue(activity.findViewById(es.com.yellow.taxi.barcelona.conductor.R.id
                .sign_in_image_demo_prod_image_demo).isEnabled());
        assertFalse(activity.findViewById(es.com.yellow.taxi.barcelona.conductor.R.id
                .sign_in_image_demo_prod_image_prod).isEnabled());

        login.performClick();

        assertEquals("com.lanviren.taxi.driver.view.AuthActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSignedInDriverGoesOnToRegistrationOrTheMainScreen() throws Exception {
        Driver driver = TestSession.signIn("+34600000001");
        // An unregistered signed-in driver is sent to the details screen.
        assertEquals("com.lanviren.taxi.driver.view.DriverUserInfoActivity", relaunch());

        // The state is changed on the server record itself, so no new sign-in is needed before
        // relaunching.
        driver.state = Driver.State.REGISTERED;
        assertEquals("com.lanviren.taxi.newdriver.view.DriverMainActivity", relaunch());
    }

    /**
     * Builds a fresh screen without an intent, asserts that it finished itself, and returns the
     * class it forwarded to.
     */
    private String relaunch() {
        SignInStatusActivity again = Robolectric.buildActivity(SignInStatusActivity.class).setup().get();
        assertTrue(again.isFinishing());
        return shadowOf(again).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void switchOffChangesItsLabelAndIsKept() {
        // The switch listener runs synchronously, so the label and the preference are updated with
        // no looper idle.
        activity.updateSwitch.setChecked(false);

        assertEquals("Tell me when an update is available: off", activity.updateSwitchLabel.getText().toString());
        // The default of true makes this pass only if false was actually written.
        assertFalse(activity.getSharedPreferences(SignInStatusPresenter.SETTINGS, Context.MODE_PRIVATE)
                .getBoolean(SignInStatusPresenter.SHOW_UPDATE_AVAILABLE, true));
    }

    @Test
    public void backClosesOnlyOnceConfirmed() {
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Showing the dialog alone does not finish the screen.
        assertFalse(activity.isFinishing());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the confirmation's posted work before the finish is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
    }
}
