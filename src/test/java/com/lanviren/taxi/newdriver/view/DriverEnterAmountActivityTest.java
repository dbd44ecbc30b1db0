/*
 * Sends credit from one driver to another on the in-process server. The recipient is signed in
 * first, then the sender, whose account gets a card and a top-up of 3000 cents. The screen is
 * opened with the recipient's phone as an extra, and its title, currency sign and button are
 * checked. An empty amount and an amount over the balance are refused on the field with no money
 * moved. A valid amount moves the cents, returns to the credit info screen and finishes. Signing
 * in as the recipient then shows the received row in the history.
 */
package com.lanviren.taxi.newdriver.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import amount.EnterAmountPresenter;

import com.lanviren.taxi.newdriver.view.account.DriverCreditInfoActivity;
import com.lanviren.taxi.newdriver.view.account.DriverTransactionHistoryActivity;

import es.com.yellow.taxi.barcelona.conductor.R;

import gg.Injector;
import gg.TestSession;

import java.time.YearMonth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import taxiserver.Billing;
import taxiserver.Credit;
import taxiserver.Driver;

@RunWith(RobolectricTestRunner.class)
public class DriverEnterAmountActivityTest {

    @Test
    public void sendingMovesCreditBetweenTheDriversWithinTheBalance() throws Exception {
        Driver ana = TestSession.signIn("+34600000326", "Ana García", null);
        Driver driver = TestSession.signIn("+34600000325");
        Injector injector = Injector.get(RuntimeEnvironment.getApplication());
        Billing billing = injector.server.billing;
        Credit credit = injector.server.credit;
        billing.answerPaid(true);
        billing.addCard(driver, "4111111111111111", YearMonth.now().plusYears(2), "ES");
        // 3000 cents is the balance shown as €30.00 in the refusal below.
        credit.topUp(driver, billing.cards(driver).get(0), 3000);
        DriverEnterAmountActivity activity = Robolectric.buildActivity(DriverEnterAmountActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DriverEnterAmountActivity.class)
                        .putExtra(EnterAmountPresenter.EXTRA_RECIPIENT, ana.phone)).setup().get();
        EditText amount = activity.findViewById(R.id.driver_amount_edit);
        TextView send = activity.findViewById(R.id.toolbar_button_right);

        assertEquals("Send credit to Ana García", activity.getToolbar().titleView.getText().toString());
        assertEquals("€", ((TextView) activity.findViewById(R.id.drover_amount_currency)).getText().toString());
        assertEquals("Send", send.getText().toString());

        send.performClick();
        assertEquals("Enter an amount.", amount.getError().toString());

        // "50" is 5000 cents, which is more than the 3000 balance, so it is refused and neither
        // balance changes.
        amount.setText("50");
        send.performClick();
        assertEquals("Not enough credit: your balance is €30.00.", amount.getError().toString());
        assertEquals(3000, credit.balance(driver));
        assertEquals(0, credit.balance(ana));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // "12,50" parses to 1250 cents, so the sender goes from 3000 to 1750 and the recipient
        // from 0 to 1250.
        amount.setText("12,50");
        send.performClick();
        assertEquals(1750, credit.balance(driver));
        assertEquals(1250, credit.balance(ana));
        // The sender's first transaction is the transfer: -1250 cents, with the recipient's name
        // as the operation.
        assertEquals(-1250, credit.transactions(driver).get(0).amountCents);
        assertEquals("Ana García", credit.transactions(driver).get(0).operation);
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(DriverCreditInfoActivity.class.getName(), back.getComponent().getClassName());
        // CLEAR_TOP brings back the credit info screen already in the stack.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(activity.isFinishing());

        // Ana's history shows what she received.
        TestSession.signIn(ana.phone);
        DriverTransactionHistoryActivity history = Robolectric.buildActivity(DriverTransactionHistoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DriverTransactionHistoryActivity.class)).setup().get();
        // Reads the row at adapter position 1 of the recipient's history.
        DriverTransactionHistoryActivity.TransactionItemHolder row = (DriverTransactionHistoryActivity.TransactionItemHolder)
                history.getListView().view.findViewHolderForAdapterPosition(1);
        assertEquals("Credit received", row.titleView.view.getText().toString());
        // The received amount is shown signed, as "+€12.50", with the sender's phone as the
        // operation.
        assertEquals("+€12.50", row.amountView.view.getText().toString());
        assertEquals("+34600000325", row.operationView.view.getText().toString());
    }
}
