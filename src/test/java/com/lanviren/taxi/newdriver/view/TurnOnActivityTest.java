/*
 * Robolectric tests for the prompt that asks the user to turn on a platform setting. Each test
 * chooses the prompt's subject through an intent extra that carries the Subject enum name. The
 * location prompt ignores back, opens the location settings, and after a resume that finds
 * location enabled, finishes with RESULT_OK. The automatic time prompt shows the attention icon,
 * and "Not now" finishes with RESULT_CANCELED.
 */
package com.lanviren.taxi.newdriver.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;

import es.com.yellow.taxi.barcelona.conductor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import rb.TurnOnPresenter;

@RunWith(RobolectricTestRunner.class)
public class TurnOnActivityTest {

    private Application app;
    private ActivityController<TurnOnActivity> controller;
    private TurnOnActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * The subject is passed as its enum name, not as a serialised enum.
     */
    private void launch(TurnOnPresenter.Subject subject) {
        Intent intent = new Intent().setClassName(app, TurnOnActivity.class.getName())
                .putExtra(TurnOnPresenter.EXTRA_SUBJECT, subject.name());
        controller = Robolectric.buildActivity(TurnOnActivity.class, intent).setup();
        activity = controller.get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Robolectric's shadow records the resource id a drawable was created from, so the icon can be
     * compared with a drawable id.
     */
    private int icon() {
        return shadowOf(((ImageView) activity.findViewById(R.id.turn_on_page_icon)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void locationPromptOpensItsSettingsIgnoresBackAndClosesOnceOn() {
        // Location is turned off before launch so the prompt opens for a setting that is actually
        // off.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        launch(TurnOnPresenter.Subject.LOCATION);

        assertEquals(R.drawable.ic_location, icon());
        assertEquals("Turn on location", text(R.id.turn_on_page_title));
        assertEquals("Settings", text(R.id.turn_on_page_positive_button));
        assertEquals("Not now", text(R.id.turn_on_page_negative_button));
        activity.onBackPressed();
        // Back does not close this prompt.
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.turn_on_page_positive_button).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        // The prompt checks the setting again on resume. Location is now enabled, so it finishes
        // itself.
        controller.pause().resume();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void automaticTimePromptShowsAttentionAndNotNowGivesUp() {
        // Setting AUTO_TIME to 0 turns automatic time off.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AUTO_TIME, 0);
        launch(TurnOnPresenter.Subject.AUTO_TIME);

        assertEquals(R.drawable.ic_attention, icon());
        assertEquals("Turn on automatic time", text(R.id.turn_on_page_title));
        activity.findViewById(R.id.turn_on_page_negative_button).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
