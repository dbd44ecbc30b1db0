/*
 * Tests the payout details form: its toolbar action toggles between Save and Edit, its rows mark
 * themselves valid or required, and a footer reports the bank's check. A save is stored only when
 * every required row is filled and the account number is accepted. It then sets the status to
 * pending and locks the rows. A review on the server changes the footer only after the screen is
 * opened again, so the test rebuilds it. The navigation button first drops an unsaved edit and
 * only closes the screen on a second press.
 */
package com.lanviren.taxi.driver.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import es.com.yellow.taxi.barcelona.conductor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import gg.Injector;
import gg.TestSession;

import taxiserver.Documents;
import taxiserver.Driver;

/**
 * The tall screen keeps all rows laid out, which the text helper's lookup by adapter position
 * depends on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class DriverPayoutActivityTest {

    private Driver driver;
    private Documents documents;
    private DriverPayoutActivity activity;

    @Before
    public void signInAndOpen() throws Exception {
        driver = TestSession.signIn("+34600000066");
        documents = Injector.get(RuntimeEnvironment.getApplication()).server.documents;
        activity = open();
    }

    /**
     * Builds a new instance with an explicit component intent; it is used again after reviewPayout
     * so the footer is read from the updated server status.
     */
    private DriverPayoutActivity open() {
        return Robolectric.buildActivity(DriverPayoutActivity.class,
                new Intent().setClassName(RuntimeEnvironment.getApplication(), DriverPayoutActivity.class.getName()))
                .setup().get();
    }

    @Test
    public void detailsSaveAndTheFooterShowsTheBanksCheck() {
        assertEquals("Payout details", activity.getToolbar().titleView.getText().toString());
        assertEquals("Save", action().getText().toString());
        assertEquals(View.GONE, activity.statusView.getVisibility());

        text(0).editText.setText("Ana Pérez");
        // Not an IBAN: the stand-in refuses it and keeps nothing.
        text(1).editText.setText("ES91 2100 0418 4502 0005 1333");
        action().performClick();
        idle();
        // A refused number colours the footer with the error colour, marks only row 1 invalid and
        // leaves the payout status null, so nothing was submitted.
        assertEquals("The account number is not valid.", activity.statusView.getText().toString());
        assertEquals(activity.getColor(R.color.text_error), activity.statusView.getCurrentTextColor());
        assertFalse(text(1).valid);
        assertTrue(text(0).valid);
        assertNull(documents.payoutStatus(driver));

        // Only the last digit differs from the refused number, so acceptance turns on the digits
        // and not on length or spacing.
        text(1).editText.setText("ES91 2100 0418 4502 0005 1332");
        action().performClick();
        idle();
        assertEquals(Documents.PayoutStatus.PENDING, documents.payoutStatus(driver));
        assertEquals("ES91 2100 0418 4502 0005 1332", documents.text(driver, Documents.ACCOUNT_NUMBER));
        assertEquals("Your payout details are being checked.", activity.statusView.getText().toString());
        assertEquals(activity.getColor(R.color.text_dark), activity.statusView.getCurrentTextColor());
        assertEquals("Edit", action().getText().toString());
        // After a save the action reads Edit and the rows are disabled until Edit is tapped.
        assertFalse(text(0).editText.isEnabled());

        // The bank accepts them: the footer turns green with its tick.
        documents.reviewPayout(driver, true);
        activity = open();
        assertEquals("Your payout details are verified.", activity.statusView.getText().toString());
        assertEquals(activity.getColor(R.color.text_success_green), activity.statusView.getCurrentTextColor());
        // Index 0 of getCompoundDrawables is the left drawable, where the tick goes; after
        // reopening, the saved name is shown again from the store.
        assertNotNull(activity.statusView.getCompoundDrawables()[0]);
        assertEquals("Ana Pérez", text(0).editText.getText().toString());
    }

    @Test
    public void requiredRowsLeftEmptyShowTheirMessageAndCloseDropsAnEdit() {
        // Only row 1 is filled, so the save stops on the empty required row 0; row 2 is also empty
        // but shows no message because it is optional.
        text(1).editText.setText("GB82 WEST 1234 5698 7654 32");
        action().performClick();
        idle();
        assertEquals(View.VISIBLE, text(0).requiredTextView.getVisibility());
        assertEquals(View.GONE, text(2).requiredTextView.getVisibility());
        assertNull(documents.payoutStatus(driver));

        text(0).editText.setText("Ana Pérez");
        action().performClick();
        idle();
        assertEquals(View.GONE, text(0).requiredTextView.getVisibility());

        // Tapping Edit re-enables the rows and turns the action back into Save.
        action().performClick();
        assertEquals("Save", action().getText().toString());
        text(0).editText.setText("Someone else");
        // While editing, the first navigation press drops the change and restores the saved name
        // instead of closing; only the next press finishes the screen.
        navigationButton().performClick();
        assertEquals("Edit", action().getText().toString());
        assertEquals("Ana Pérez", text(0).editText.getText().toString());
        assertFalse(activity.isFinishing());

        navigationButton().performClick();
        assertTrue(activity.isFinishing());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View navigationButton() {
        // The navigation icon is the toolbar's ImageButton child, and the first one found is
        // returned.
        for (int i = 0; ; i++) {
            if (activity.getToolbar().view.getChildAt(i) instanceof ImageButton) {
                return activity.getToolbar().view.getChildAt(i);
            }
        }
    }

    private TextView action() {
        return activity.getToolbar().actionButton.view;
    }

    private BaseDriverPayoutActivity.Adapter.TextItemViewHolder text(int position) {
        // Idles before the lookup so rows re-bound after a save or reopen are in place.
        idle();
        return (BaseDriverPayoutActivity.Adapter.TextItemViewHolder)
                activity.documentsRecycler.findViewHolderForAdapterPosition(position);
    }
}
