/*
 * Checks, with native graphics rendering, that the work profile screen shows the selected
 * profile's details and opens the photo full screen only once a photo exists. The profile is added
 * and selected on the server before the screen is built. A gallery pick on the edit button stores
 * bytes in that profile. The viewer then shows the decoded image, whose pixel colour is read
 * directly, and its toolbar's image button closes it.
 */
package com.lanviren.taxi.driver.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static registration.TestDrivers.server;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lanviren.taxi.newdriver.view.DriverViewImageActivity;

import es.com.yellow.taxi.barcelona.conductor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import registration.TestDrivers;

import taxiserver.Driver;
import taxiserver.Profiles;

/** Real pixels, as the start command's host draws them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DriverWorkProfileActivityTest {

    @Test
    public void theChosenProfileShowsItsDetailsAndItsNewPhotoOpensFullScreen() throws Exception {
        // Creates an already registered driver with the given region.
        Driver driver = TestDrivers.registered("+34600000056", "barcelona");
        Profiles.WorkProfile airport = server().profiles.addProfile(driver, "airport", "A. Garcia", "AP-77");
        server().profiles.selectProfile(driver, airport);
        DriverWorkProfileActivity screen = Robolectric.buildActivity(DriverWorkProfileActivity.class).setup().get();
        // The title is derived from the profile key "airport". The name is shown as given, and the
        // licence gets a "Licence: " prefix.
        assertEquals("Airport Taxi", text(screen, R.id.work_profile_title));
        assertEquals("A. Garcia", text(screen, R.id.work_profile_name));
        assertEquals("Licence: AP-77", text(screen, R.id.work_profile_license));
        screen.findViewById(R.id.work_profile_image).performClick();
        // With no photo yet, tapping the image starts nothing.
        assertEquals(null, shadowOf(screen).getNextStartedActivity());

        DriverDocumentsActivityTest.pickFromGallery(screen, screen.findViewById(R.id.work_profile_edit_image)::performClick);
        // The pick writes the image bytes into the same profile object the test holds.
        assertTrue(airport.photo.length > 0);
        screen.findViewById(R.id.work_profile_image).performClick();
        Intent viewer = shadowOf(screen).getNextStartedActivity();
        assertEquals(DriverViewImageActivity.class.getName(), viewer.getComponent().getClassName());

        DriverViewImageActivity image = Robolectric.buildActivity(DriverViewImageActivity.class, viewer).setup().get();
        BitmapDrawable shown = (BitmapDrawable) ((ImageView) image.findViewById(R.id.view_image_image)).getDrawable();
        // Reading a real pixel colour depends on the NATIVE graphics mode set on the class.
        assertEquals(Color.BLUE, shown.getBitmap().getPixel(10, 10));
        Toolbar toolbar = image.findViewById(R.id.toolbar);
        // The navigation button has no id here, so every ImageButton child of the toolbar is
        // clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton) {
                child.performClick();
            }
        }
        assertTrue(image.isFinishing());
    }

    /**
     * Reads the text of a TextView found by id.
     */
    private static String text(DriverWorkProfileActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
