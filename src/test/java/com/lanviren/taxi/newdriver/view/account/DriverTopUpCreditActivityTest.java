/*
 * Drives the credit top-up screen under Robolectric against the server objects held by the
 * Injector. Each test starts with a signed-in driver who has one saved card, types an amount,
 * clicks add-credit, then reads whichever error or success text is visible. Billing answers
 * charges as unpaid until answerPaid(true) is set, so a test picks a decline or a success by
 * toggling it. Charges, balance and transactions are then read back from Billing and Credit in
 * cents.
 */
package com.lanviren.taxi.newdriver.view.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import es.com.yellow.taxi.barcelona.conductor.R;

import gg.Injector;
import gg.TestSession;

import java.time.Duration;
import java.time.YearMonth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import taxiserver.Billing;
import taxiserver.Credit;
import taxiserver.Driver;

@RunWith(RobolectricTestRunner.class)
public class DriverTopUpCreditActivityTest {

    /**
     * Set afresh before each test; the activity works on the same Billing and Credit objects that
     * these fields point at.
     */
    private Driver driver;
    private Billing billing;
    private Credit credit;
    private DriverTopUpCreditActivity activity;

    @Before
    public void signInWithACard() throws Exception {
        driver = TestSession.signIn("+34600000122");
        Injector injector = Injector.get(RuntimeEnvironment.getApplication());
        billing = injector.server.billing;
        credit = injector.server.credit;
        // Paid answers are on only while the card is added and are switched off again afterwards,
        // so every top-up is declined until a test turns them back on.
        billing.answerPaid(true);
        billing.addCard(driver, "4111111111111111", YearMonth.now().plusYears(2), "ES");
        billing.answerPaid(false);
        // Built after the card exists, so the payment method row already shows it, as "Visa ••••
        // 1111".
        activity = Robolectric.buildActivity(DriverTopUpCreditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DriverTopUpCreditActivity.class)).setup().get();
    }

    private void addCredit(String amount) {
        ((EditText) activity.editAmountView.view).setText(amount);
        activity.addCreditButton.view.performClick();
        // Advancing the main looper by a second lets posted and delayed work from the click finish
        // before any assertion reads the views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private String text(int id) {
        TextView view = activity.findViewById(id);
        // A hidden view gives null rather than its text, so asserting null checks that a message
        // is not shown, not merely that it is empty.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    @Test
    public void anEmptyOrZeroAmountShowsItsErrorAndChargesNothing() {
        // Masking with SOFT_INPUT_MASK_STATE compares only the keyboard-state bits and leaves the
        // adjust flags out.
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE,
                activity.getWindow().getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE);
        assertEquals("Visa •••• 1111", text(R.id.top_up_credit_payment_method_text));

        addCredit("");
        assertEquals("Enter an amount.", text(R.id.top_up_credit_error));
        // A comma decimal separator still counts as zero and gives the same message as an empty
        // field.
        addCredit("0,00");
        assertEquals("Enter an amount.", text(R.id.top_up_credit_error));
        // Neither rejected amount reaches billing, so no charge is recorded.
        assertTrue(billing.charges.isEmpty());
    }

    @Test
    public void aTopUpIsDeclinedByDefaultAndAddsToTheBalanceOncePaid() {
        addCredit("20");
        // The decline is recorded as one unpaid charge, while balance and transactions stay
        // untouched.
        assertEquals("The payment was declined.", text(R.id.top_up_credit_error));
        assertEquals(1, billing.charges.size());
        assertFalse(billing.charges.get(0).paid);
        assertEquals(0, credit.balance(driver));
        assertTrue(credit.transactions(driver).isEmpty());

        billing.answerPaid(true);
        // "20.5" becomes 2050 cents; the balance was 0, so the added amount and the new balance
        // both read €20.50.
        addCredit("20.5");
        assertEquals("€20.50 added. Your balance is €20.50.", text(R.id.top_up_credit_success));
        assertEquals(null, text(R.id.top_up_credit_error));
        assertEquals(View.GONE, activity.findViewById(R.id.top_up_credit_progress).getVisibility());
        // A successful top-up clears the amount field.
        assertEquals("", ((EditText) activity.editAmountView.view).getText().toString());
        assertEquals(2050, credit.balance(driver));
        // Index 1, because the declined charge stays at index 0.
        assertEquals(2050, billing.charges.get(1).amountCents);
        assertEquals(Credit.Type.TOP_UP, credit.transactions(driver).get(0).type);

        // A separately built info screen reads the same Credit balance, so it shows the new total.
        DriverCreditInfoActivity info = Robolectric.buildActivity(DriverCreditInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DriverCreditInfoActivity.class)).setup().get();
        assertEquals("€20.50", info.amountView.view.getText().toString());
    }
}
