/*
 * Builds ProgressButton directly from an attribute set under the app theme. The first test sets a
 * text colour and a progress text, then toggles working on and off. While working, the leading
 * spinner shows, the trailing one is INVISIBLE, the button is disabled and the label switches to
 * the progress text, and turning working off restores all of these. The second test gives only the
 * text attribute, and both spinners stay GONE.
 */
package com.lanviren.taxi.driver.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.View;

import es.com.yellow.taxi.barcelona.conductor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProgressButtonTest {

    @Test
    public void workingShowsTheSpinnerAndProgressTextThenRestores() {
        // The theme wrapper lets theme attributes resolve. The string attributes are resource
        // references, so the label shows the resolved string.
        ProgressButton button = new ProgressButton(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme),
                Robolectric.buildAttributeSet()
                        .addAttribute(R.attr.progressButtonText, "@string/app_name")
                        .addAttribute(R.attr.progressButtonTextColor, "#ffffff")
                        .addAttribute(R.attr.progressButtonProgressText, "@string/General_Button_Cancel")
                        .build());
        assertEquals("Taxi Driver", button.label.getText().toString());

        button.setWorking(true);
        assertEquals(View.VISIBLE, button.leadingProgressBar.getVisibility());
        // The trailing spinner is INVISIBLE rather than GONE while working.
        assertEquals(View.INVISIBLE, button.trailingProgressBar.getVisibility());
        assertFalse(button.isEnabled());
        assertEquals("Cancel", button.label.getText().toString());

        button.setWorking(false);
        // When idle, the leading spinner is GONE, not INVISIBLE.
        assertEquals(View.GONE, button.leadingProgressBar.getVisibility());
        assertTrue(button.isEnabled());
        assertEquals("Taxi Driver", button.label.getText().toString());
    }

    @Test
    public void anIdleButtonWithoutATextColourShowsNoSpinner() {
        ProgressButton button = new ProgressButton(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme),
                Robolectric.buildAttributeSet().addAttribute(R.attr.progressButtonText, "@string/app_name").build());
        assertEquals(View.GONE, button.leadingProgressBar.getVisibility());
        assertEquals(View.GONE, button.trailingProgressBar.getVisibility());
    }
}
