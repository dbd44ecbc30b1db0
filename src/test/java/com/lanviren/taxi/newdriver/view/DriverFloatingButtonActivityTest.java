/*
 * Tests the floating button switch against the overlay permission, which is set through
 * ShadowSettings. Turning the switch on without the permission stores FLOATING_BUTTON as true and
 * opens the platform's overlay permission screen. On each resume, the switch, hint and message
 * follow the permission, and a revoked permission clears the stored setting. With the permission
 * held, switching on starts nothing, and switching off changes the texts.
 */
package com.lanviren.taxi.newdriver.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import es.com.yellow.taxi.barcelona.conductor.R;

import ml.ActivityLayoutHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

import pd.SignInStatusPresenter;

@RunWith(RobolectricTestRunner.class)
public class DriverFloatingButtonActivityTest {

    @Test
    public void theSwitchAsksForTheOverlayLeaveAndFollowsItOnResume() {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences settings = app.getSharedPreferences(SignInStatusPresenter.SETTINGS, Context.MODE_PRIVATE);
        // The test starts without the overlay permission.
        ShadowSettings.setCanDrawOverlays(false);
        ActivityController<DriverFloatingButtonActivity> controller = Robolectric.buildActivity(
                DriverFloatingButtonActivity.class,
                new Intent().setClassName(app, DriverFloatingButtonActivity.class.getName())).setup();
        DriverFloatingButtonActivity activity = controller.get();
        SwitchCompat button = activity.findViewById(R.id.driver_floating_button_switch);
        TextView hint = activity.findViewById(R.id.driver_floating_button_switch_hint);
        TextView message = activity.findViewById(R.id.driver_floating_button_message);

        assertFalse(button.isChecked());
        // With the permission missing, the off hint also says that turning on will ask for it.
        assertEquals("Floating button: off. Turning it on asks to let the app appear over other apps.",
                hint.getText().toString());

        button.setChecked(true);
        Intent asked = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.getAction());
        assertEquals("package:" + app.getPackageName(), asked.getDataString());
        // The setting is stored as true even before the permission is granted.
        assertTrue(settings.getBoolean(ActivityLayoutHelper.FLOATING_BUTTON, false));

        ShadowSettings.setCanDrawOverlays(true);
        // Only the resume makes the screen read the permission again.
        controller.pause().resume();
        assertTrue(button.isChecked());
        assertEquals("Floating button: on", hint.getText().toString());
        assertEquals("The floating button stays over other apps: tap it to come back to the app.",
                message.getText().toString());

        // The leave is taken back in the platform's settings: the button is off, and so is the setting.
        ShadowSettings.setCanDrawOverlays(false);
        controller.pause().resume();
        assertFalse(button.isChecked());
        // The default of true makes this pass only if false was written.
        assertFalse(settings.getBoolean(ActivityLayoutHelper.FLOATING_BUTTON, true));

        ShadowSettings.setCanDrawOverlays(true);
        button.setChecked(true);
        // Switching on with the permission already held asks for nothing.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        button.setChecked(false);
        // With the permission held, the off hint no longer mentions asking for it.
        assertEquals("Floating button: off", hint.getText().toString());
        assertEquals("Turn on the floating button to come back to the app from any other app.",
                message.getText().toString());
    }
}
