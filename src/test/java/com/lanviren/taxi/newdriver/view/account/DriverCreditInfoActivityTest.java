/*
 * Robolectric tests for the credit screen. With a signed-in driver, it shows the balance, with a
 * colour for a zero balance and another for a negative one, and a badge on the payout row while no
 * payout details exist. Each row opens its own screen. A job fee and saved payout details, seen
 * after a pause and resume, update the balance, its colour and the badge on the same views.
 * Without a session, the balance shows an error and the rows that move credit are hidden.
 */
package com.lanviren.taxi.newdriver.view.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanviren.taxi.driver.view.DriverPayoutActivity;
import com.lanviren.taxi.newdriver.view.DriverWalletActivity;
import com.lanviren.taxi.newdriver.view.account.transfer.DriverRecipientSearchActivity;

import es.com.yellow.taxi.barcelona.conductor.R;

import gg.Injector;
import gg.TestSession;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import taxiserver.Documents;
import taxiserver.Driver;

@RunWith(RobolectricTestRunner.class)
public class DriverCreditInfoActivityTest {

    /**
     * The controller is returned so a test can pause and resume the same activity.
     */
    private static ActivityController<DriverCreditInfoActivity> open() {
        return Robolectric.buildActivity(DriverCreditInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DriverCreditInfoActivity.class)).setup();
    }

    /**
     * Clicks the row and returns the class name of the intent it started. Reading the intent
     * removes it, so the next click starts fresh.
     */
    private static String opened(DriverCreditInfoActivity activity, int row) {
        activity.findViewById(row).performClick();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theBalanceShowsAndEachRowOpensItsScreen() throws Exception {
        Driver driver = TestSession.signIn("+34600000121");
        Injector injector = Injector.get(RuntimeEnvironment.getApplication());
        ActivityController<DriverCreditInfoActivity> controller = open();
        DriverCreditInfoActivity activity = controller.get();
        TextView amount = activity.amountView.view;

        assertEquals("Credit", activity.getToolbar().titleView.getText().toString());
        // A new driver starts with a zero balance, shown in euros.
        assertEquals("€0.00", amount.getText().toString());
        assertEquals(activity.getColor(R.color.text_head_card), amount.getCurrentTextColor());
        assertEquals("Send credit", ((TextView) activity.findViewById(R.id.credit_info_send_credit)
                .findViewById(R.id.credit_info_button_text)).getText().toString());
        // No payout details yet: the payout row carries the badge.
        View badge = activity.findViewById(R.id.credit_info_payout).findViewById(R.id.credit_info_button_notification_container);
        // This badge view is kept and checked again after the resume.
        assertEquals(View.VISIBLE, badge.getVisibility());

        assertEquals(DriverTopUpCreditActivity.class.getName(), opened(activity, R.id.credit_info_add_credit));
        assertEquals(DriverWalletActivity.class.getName(), opened(activity, R.id.credit_info_payment_methods));
        assertEquals(DriverPayoutActivity.class.getName(), opened(activity, R.id.credit_info_payout));
        assertEquals(DriverTransactionHistoryActivity.class.getName(), opened(activity, R.id.credit_info_transaction_history));
        assertEquals(DriverRecipientSearchActivity.class.getName(), opened(activity, R.id.credit_info_send_credit));

        // A job fee takes the balance below zero, and payout details are given: seen on return.
        injector.server.credit.jobFee(driver, 350, "Job 17");
        // The fee is in minor units, so 350 moves the balance to "-€3.50".
        injector.server.documents.savePayout(driver, Map.of(Documents.ACCOUNT_NUMBER, "ES91 2100 0418 4502 0005 1332"));
        // Pausing and resuming makes the screen load the balance and payout state again into the
        // views it already holds.
        controller.pause().resume();
        assertEquals("-€3.50", amount.getText().toString());
        assertEquals(activity.getColor(R.color.demo_round_view_background_normal), amount.getCurrentTextColor());
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void withoutASessionTheBalanceFailsToLoadAndTheRowsHide() {
        // No driver is signed in for this test, so loading the balance fails.
        DriverCreditInfoActivity activity = open().get();

        assertEquals("Your balance could not be loaded.", activity.amountView.view.getText().toString());
        assertEquals(activity.getColor(R.color.demo_round_view_background_normal),
                activity.amountView.view.getCurrentTextColor());
        assertEquals(View.GONE, activity.findViewById(R.id.credit_info_add_credit).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.credit_info_send_credit).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.credit_info_send_credit_divider).getVisibility());
    }
}
