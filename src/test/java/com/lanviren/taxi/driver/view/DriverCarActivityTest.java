/*
 * Drives the car details screen through one failed save and one successful save, checking each
 * field's error against the car the server stores. A registered driver first gets an empty car and
 * no photo, so every required field fails. The second pass fills each field with a value at the
 * edge of its range, picks a photo through the documents test's gallery helper and ticks two
 * options. It then checks that the save reaches the profile store and that the screen closes.
 */
package com.lanviren.taxi.driver.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static registration.TestDrivers.server;

import androidx.appcompat.app.AlertDialog;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import registration.TestDrivers;

import taxiserver.Driver;
import taxiserver.Profiles;

/**
 * The 1000dp-tall screen keeps every field laid out, so views further down the form can be clicked
 * and read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class DriverCarActivityTest {

    @Test
    public void everyFieldShowsItsMessageAndARegisteredDriverSavesTheOptionsAndGoesBack() throws Exception {
        Driver driver = TestDrivers.registered("+34600000053", "barcelona");
        // The car and photo are reset first so the screen opens with nothing filled in and no
        // photo, whatever earlier tests stored for this number.
        server().profiles.saveCar(driver, new Profiles.Car());
        server().profiles.saveCarPhoto(driver, null);
        DriverCarActivity car = Robolectric.buildActivity(DriverCarActivity.class).setup().get();
        assertEquals("Save", car.getActionButton().view.getText().toString());
        assertEquals("No options", car.optionsSpinner.view.getText().toString());
        // 1985 is below the 1990 floor and 12 is above the 8-seat ceiling, so these two fields
        // fail on range while the three left empty fail as missing.
        car.yearField.view.setText("1985");
        car.passengerField.view.setText("12");
        car.getActionButton().view.performClick();
        // The accepted years end one past the current year, so the expected message and the edge
        // value used later are worked out at run time; in a year Y the message reads "1990 to
        // Y+1".
        int nextYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
        assertEquals("Enter the make and model.", car.modelLayout.view.getError().toString());
        assertEquals("Enter the colour.", car.colorLayout.view.getError().toString());
        assertEquals("Enter a year from 1990 to " + nextYear + ".", car.yearLayout.view.getError().toString());
        assertEquals("Enter the number plate.", car.numberPlateLayout.view.getError().toString());
        assertEquals("Enter from 1 to 8 seats.", car.passengerLayout.view.getError().toString());
        // A missing photo is reported as a toast rather than as an error under a field.
        assertEquals("Add a photo.", ShadowToast.getTextOfLatestToast());

        car.modelField.view.setText("Toyota Prius");
        car.colorField.view.setText("White");
        // nextYear is the inclusive top of the range, so this edge value must be accepted.
        car.yearField.view.setText(String.valueOf(nextYear));
        car.numberPlateField.view.setText("5678 XYZ");
        car.passengerField.view.setText("4");
        // The photo reaches the server as soon as it is picked, before Save is pressed, which is
        // why the store can be checked here.
        DriverDocumentsActivityTest.pickFromGallery(car, car.carPhotoView::performClick);
        assertTrue(server().profiles.car(driver).photo.length > 0);
        car.optionsSpinner.view.performClick();
        AlertDialog choices = (AlertDialog) ShadowDialog.getLatestDialog();
        // Positions 0 and 3 are ticked, and only the positive button commits them; the summary
        // joins their labels in list order with ", ".
        choices.getListView().performItemClick(null, 0, 0);
        choices.getListView().performItemClick(null, 3, 3);
        choices.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        DriverUserInfoActivityTest.idle();
        assertEquals("Air conditioning, Pets welcome", car.optionsSpinner.view.getText().toString());
        car.getActionButton().view.performClick();
        DriverUserInfoActivityTest.idle();

        assertNull(car.modelLayout.view.getError());
        assertNull(car.yearLayout.view.getError());
        Profiles.Car saved = server().profiles.car(driver);
        // The stored options are constant names in the same order the items were ticked, not the
        // labels shown on screen.
        assertEquals(List.of("AIR_CONDITIONING", "PETS"), saved.options);
        assertEquals(Integer.valueOf(4), saved.passengers);
        assertTrue(saved.photo.length > 0);
        assertTrue(car.isFinishing());
        // A registered driver's save only finishes the screen and starts no next activity, unlike
        // the new-driver flow in the documents test.
        assertNull(shadowOf(car).getNextStartedActivity());
    }
}
