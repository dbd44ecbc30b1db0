/*
 * Tests DriverMapFragment.createPointStyle, which turns a style name and the previously used style
 * into a PointStyle. The fragment is attached to a bare FragmentActivity before each test so it
 * has a context. Native graphics mode gives the generated icon bitmaps real pixels to compare.
 */
package com.lanviren.taxi.newdriver.view.map;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import common.taxi.core.model.map.style.CirclePointStyle;
import common.taxi.core.model.map.style.PointStyle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DriverMapFragmentTest {

    private DriverMapFragment fragment;

    @Before
    public void attach() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new DriverMapFragment();
        // commitNow attaches the fragment synchronously, so it is usable as soon as setup returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    @Test
    public void anUnknownStyleIdThrows() {
        // A name that createPointStyle does not recognise throws rather than falling back to a
        // default.
        assertThrows(IllegalArgumentException.class, () -> fragment.createPointStyle("TAXI_RANK", null));
    }

    @Test
    public void circleStylesAreReusedAndPinsOfOneDrawableDifferByColour() {
        PointStyle passenger = fragment.createPointStyle("PASSENGER_LOCATION", null);
        assertTrue(passenger instanceof CirclePointStyle);
        // Given a circle style as the previous one, MY_LOCATION returns that same object rather
        // than a new one.
        assertSame(passenger, fragment.createPointStyle("MY_LOCATION", passenger));

        PointStyle pin = fragment.createPointStyle("MIDDLE_DROPOFF_LOCATION", null);
        PointStyle stop = fragment.createPointStyle("STOP_WAYPOINT", null);
        // One pixel is compared across two pin icons; a difference shows they are tinted
        // differently.
        assertNotEquals(pin.icon.bitmap.getPixel(16, 16), stop.icon.bitmap.getPixel(16, 16));
    }

    @Test
    public void aTextMarkerIsABubbleWithThePreviousStylesText() {
        PointStyle previous = new PointStyle(null);
        previous.text = "12 min";
        PointStyle marker = fragment.createPointStyle("TEXT_MARKER", previous);
        assertTrue(marker.icon.bitmap.getWidth() > 0 && marker.icon.bitmap.getHeight() > 0);
        // assertSame shows that the marker takes the previous style's text object itself, not a
        // copy.
        assertSame("12 min", marker.text);
    }
}
