/*
 * Checks ShadowFrameLayout in two ways. Attributes given in an attribute set are read, and missing
 * ones fall back: dx to 0 and the radius to a dimension resource. The shadow background is also
 * not made until a layout gives a usable size: sizes 0 by 0 and 1 by 40 leave no background, while
 * 40 by 40 sets one.
 */
package com.lanviren.taxi.android.presentation.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Color;
import android.view.View;

import es.com.yellow.taxi.barcelona.conductor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShadowFrameLayoutTest {

    @Test
    public void readsItsAttributesAndFallsBackToTheResourceDefaults() {
        ShadowFrameLayout layout = new ShadowFrameLayout(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet()
                        .addAttribute(R.attr.shadowDy, "3px")
                        .addAttribute(R.attr.shadowColor, "#ff0000")
                        .build());
        // "3px" is read as 3 pixels whatever the screen density.
        assertEquals(3f, layout.shadowDy, 0f);
        assertEquals(0f, layout.shadowDx, 0f);
        // "#ff0000" is fully opaque red, the same int as Color.RED.
        assertEquals(Color.RED, layout.shadowColor);
        assertEquals(RuntimeEnvironment.getApplication().getResources()
                .getDimension(R.dimen.shadow_frame_layout_default_shadow_radius), layout.shadowRadius, 0f);
    }

    @Test
    public void theShadowWaitsForASizeItCanBeDrawnAt() {
        // A null attribute set makes every attribute take its default.
        ShadowFrameLayout layout = new ShadowFrameLayout(RuntimeEnvironment.getApplication(), null);
        layout.setShadowRadius(4f);
        layout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 0, 0);
        // Layout gives a width of right - left = 1 pixel, still too narrow for a shadow of radius
        // 4.
        layout.layout(0, 0, 1, 40);
        assertNull(layout.getBackground());

        // At 40 by 40 the shadow can be drawn, and a background is set.
        layout.layout(0, 0, 40, 40);
        assertNotNull(layout.getBackground());
    }
}
