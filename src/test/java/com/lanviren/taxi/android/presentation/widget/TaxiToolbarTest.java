/*
 * Inflates the toolbar layout under the app theme. By default the title must show and the logo
 * must be gone. The test then sets a long title, shows a "Save" right button and lays the bar out
 * at exactly 600 by 100. The right button must stay within a third of that width, and the title
 * container must end at or before the button's left edge.
 */
package com.lanviren.taxi.android.presentation.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import es.com.yellow.taxi.barcelona.conductor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TaxiToolbarTest {

    @Test
    public void titleShowsAndStaysLeftOfTheRightButton() {
        // The layout is inflated under AppTheme so the themed attributes it uses can resolve.
        TaxiToolbar toolbar = (TaxiToolbar) LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
                .inflate(R.layout.toolbar, null);
        assertEquals(View.VISIBLE, toolbar.findViewById(R.id.toolbar_title).getVisibility());
        assertEquals(View.GONE, toolbar.findViewById(R.id.toolbar_logo).getVisibility());

        ((TextView) toolbar.findViewById(R.id.toolbar_title))
                .setText("A very long title that runs under the right button of the bar");
        TextView right = toolbar.findViewById(R.id.toolbar_button_right);
        right.setText("Save");
        right.setVisibility(View.VISIBLE);
        // Exact specs make the widths checked below independent of the test device's screen size.
        toolbar.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        toolbar.layout(0, 0, 600, 100);

        // 200 is one third of the 600-pixel bar.
        assertTrue(right.getMeasuredWidth() <= 200);
        assertTrue(toolbar.titleLogoContainer.getRight() <= right.getLeft());
    }
}
