/*
 * Walks the driver registration screens under Robolectric against the in-process server reached
 * through TestSession and server(). The first test takes a newly signed-in driver from the
 * launcher status screen through the personal details, car details, documents and company choice
 * to the completion screen. It then reopens the details and car screens without an intent to check
 * that every entered value was stored and loaded back. The second test triggers each validation
 * message in turn, changes the second phone's country through a region picker result, and checks
 * that both numbers are saved in international form. The static helpers are shared: started drains
 * the main looper before reading the next launched intent, so work posted to the main thread has
 * run first.
 */
package com.lanviren.taxi.driver.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.lanviren.taxi.newdriver.view.DriverRegistrationCompletedActivity;
import com.lanviren.taxi.newdriver.view.SelectCompanyActivity;

import es.com.yellow.taxi.barcelona.conductor.R;

import gg.TestSession;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import regionpicker.RegionPickerPresenter;

import taxiserver.Driver;
import taxiserver.Profiles;

import static registration.TestDrivers.server;

/**
 * Runs with a screen height qualifier of 1000dp.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class DriverUserInfoActivityTest {

    @Test
    public void aNewDriverRegistersFromTheLauncherAndFindsWhatWasSavedWhenBack() throws Exception {
        // signIn returns the server's own Driver record, so the state checked near the end is the
        // one the screens changed.
        Driver driver = TestSession.signIn("+34600000051");
        // The launcher screen forwards a signed-in but unregistered driver, and its launched
        // intent opens the details screen just as it would open in the app.
        Intent next = started(Robolectric.buildActivity(SignInStatusActivity.class).setup().get());
        DriverUserInfoActivity<?, ?, ?> info = Robolectric.buildActivity(DriverUserInfoActivity.class, next).setup().get();
        // The phone comes from the signed-in number split by country: the local digits fill the
        // field and the dialling code "+34" ends the country button's label.
        assertEquals("600000051", info.phoneEdit.getText().toString());
        assertEquals("\uD83C\uDDEA\uD83C\uDDF8 +34", info.countryCodeButton.getText().toString());
        DriverDocumentsActivityTest.pickFromGallery(info, info.avatarView::performClick);
        info.nameEdit.setText("Ana Garcia");
        license(info).setText("B-1234567");
        info.emailEdit.setText("ana@example");
        // Validation runs when the toolbar button is clicked. An address with no domain suffix is
        // refused with a toast, and no screen is started.
        info.toolbarRightButton.performClick();
        assertEquals("Enter a valid e-mail address.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(info).getNextStartedActivity());
        info.emailEdit.setText("ana@example.com");
        info.toolbarRightButton.performClick();

        // Once the details are valid, the car screen's intent is taken from the details screen and
        // used to build it.
        DriverCarActivity car = Robolectric.buildActivity(DriverCarActivity.class, started(info)).setup().get();
        DriverDocumentsActivityTest.pickFromGallery(car, car.carPhotoView::performClick);
        car.modelField.view.setText("Seat Leon");
        car.colorField.view.setText("White");
        car.yearField.view.setText("2019");
        car.passengerField.view.setText("4");
        // The plate is left empty on purpose, because the car screen reports it on the field's
        // error and not by toast.
        car.getActionButton().view.performClick();
        assertEquals("Enter the number plate.", car.numberPlateLayout.view.getError().toString());
        assertNull(shadowOf(car).getNextStartedActivity());
        // A lower-case plate is accepted, and it comes back upper-cased as "1234 ABC" when the car
        // screen is reopened.
        car.numberPlateField.view.setText("1234 abc");
        car.getActionButton().view.performClick();
        assertEquals(DriverDocumentsActivity.class.getName(), started(car).getComponent().getClassName());

        // The documents screen's own test gives them through the screen.
        server().documents.saveTexts(driver, Map.of("driving_licence", "B-1234567", "taxi_licence", "T-42"));
        server().documents.saveImage(driver, "driving_licence_photo", new byte[]{1});
        SelectCompanyActivity companies = Robolectric.buildActivity(SelectCompanyActivity.class).setup().get();
        // Lets the company list load, so the holder at position 0 is bound; without this, row()
        // could get a null holder.
        idle();
        // Picking the first company is the step that moves the driver's server state to
        // REGISTERED.
        row(companies.findViewById(R.id.select_company_companies), 0).performClick();
        Intent completed = started(companies);
        assertEquals(Driver.State.REGISTERED, driver.state);
        DriverRegistrationCompletedActivity done = Robolectric.buildActivity(DriverRegistrationCompletedActivity.class, completed)
                .setup().get();
        // The completion message joins the name entered on the details screen with the chosen
        // company's name.
        assertEquals("Your registration is complete, Ana Garcia. You drive for Taxi Barcelona.",
                ((android.widget.TextView) done.findViewById(R.id.register_completed_message)).getText().toString());
        done.findViewById(R.id.register_completed_ok_button).performClick();
        assertEquals("com.lanviren.taxi.newdriver.view.DriverMainActivity", started(done).getComponent().getClassName());

        // Reopened with no intent, the screen loads the stored profile, and its toolbar button now
        // reads "Save".
        info = Robolectric.buildActivity(DriverUserInfoActivity.class).setup().get();
        assertEquals("Ana Garcia", info.nameEdit.getText().toString());
        assertEquals("ana@example.com", info.emailEdit.getText().toString());
        assertEquals("B-1234567", license(info).getText().toString());
        assertEquals("600000051", info.phoneEdit.getText().toString());
        assertTrue(info.avatarView.hasImage);
        assertEquals("Save", info.toolbarRightButton.getText().toString());
        // The car screen reloads the same way, including the upper-cased plate and the stored
        // photo.
        car = Robolectric.buildActivity(DriverCarActivity.class).setup().get();
        assertEquals("Seat Leon", car.modelField.view.getText().toString());
        assertEquals("1234 ABC", car.numberPlateField.view.getText().toString());
        assertEquals("2019", car.yearField.view.getText().toString());
        assertTrue(car.carPhotoView.hasImage);
    }

    @Test
    public void eachDetailIsCheckedInTurnAndThePhonesFollowTheirCountries() throws Exception {
        Driver driver = TestSession.signIn("+34600000052");
        DriverUserInfoActivity<?, ?, ?> info = Robolectric.buildActivity(DriverUserInfoActivity.class).setup().get();
        // The checks run in a fixed order (photo, name, phone), and each one stops at the first
        // failure, so an empty form reports only the photo.
        info.toolbarRightButton.performClick();
        assertEquals("Add a photo.", ShadowToast.getTextOfLatestToast());
        DriverDocumentsActivityTest.pickFromGallery(info, info.avatarView::performClick);
        info.toolbarRightButton.performClick();
        assertEquals("Enter your name.", ShadowToast.getTextOfLatestToast());
        info.nameEdit.setText("Joao Silva");
        // Five digits is refused, and the message names the country of the first phone's code.
        info.phoneEdit.setText("60000");
        info.toolbarRightButton.performClick();
        assertEquals("Enter a phone number of Spain.", ShadowToast.getTextOfLatestToast());
        info.phoneEdit.setText("600000052");
        info.secondPhoneEdit.setText("912345678");
        // The second country button opens the region picker with the current country "ES" as an
        // extra. The "PT" result changes the label's dialling code to "+351".
        info.secondCountryCodeButton.performClick();
        Intent picker = shadowOf(info).getNextStartedActivity();
        assertEquals("ES", picker.getStringExtra(RegionPickerPresenter.EXTRA_COUNTRY));
        shadowOf(info).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(RegionPickerPresenter.EXTRA_COUNTRY, "PT"));
        assertEquals("\uD83C\uDDF5\uD83C\uDDF9 +351", info.secondCountryCodeButton.getText().toString());
        // The length check now applies to the new country, so the message names Portugal.
        info.secondPhoneEdit.setText("91234");
        info.toolbarRightButton.performClick();
        assertEquals("Enter a phone number of Portugal.", ShadowToast.getTextOfLatestToast());
        info.secondPhoneEdit.setText("912345678");
        info.emailEdit.setText("joao@example.pt");
        // A missing licence is reported on the input layout's error instead of by toast.
        info.toolbarRightButton.performClick();
        assertEquals("Enter your driving licence number.", info.licenseInputLayout.getError().toString());
        // The visibility and enabled setters are toggled and then restored before the save, so
        // they do not affect it.
        info.setLicenseFieldVisible(false);
        assertEquals(android.view.View.GONE, info.licenseInputLayout.getVisibility());
        info.setLicenseFieldVisible(true);
        info.setSecondPhoneEnabled(false);
        assertFalse(info.secondPhoneEdit.isEnabled());
        assertTrue(info.emailEdit.isEnabled());
        info.setSecondPhoneEnabled(true);
        // Nothing reaches the server while any check fails.
        assertNull(server().profiles.userInfo(driver));

        license(info).setText("P-77");
        info.toolbarRightButton.performClick();
        // Lets the save finish. The numbers are stored with their codes: "600000052" under +34
        // becomes "+34600000052", and "912345678" under +351 becomes "+351912345678".
        idle();
        Profiles.UserInfo saved = server().profiles.userInfo(driver);
        assertEquals("+34600000052", saved.phone);
        assertEquals("+351912345678", saved.secondPhone);
        // A successful save moves on to the car screen.
        assertEquals(DriverCarActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());

        // A new driver leaving the registration is asked first.
        info.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the dialog's positive action, which is what finishes the activity.
        idle();
        assertTrue(info.isFinishing());
    }

    /**
     * Finds the licence field by view id.
     */
    static EditText license(DriverUserInfoActivity<?, ?, ?> info) {
        return info.findViewById(R.id.user_info_license_edit_driver_license);
    }

    /**
     * Drains the main looper first. It returns null when nothing was started.
     */
    static Intent started(Activity activity) {
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Throws NullPointerException if no holder is bound at that position.
     */
    static android.view.View row(androidx.recyclerview.widget.RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Runs every task that is due on the main looper.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
