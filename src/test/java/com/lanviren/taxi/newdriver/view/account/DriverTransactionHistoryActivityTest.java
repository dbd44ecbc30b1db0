/*
 * Checks how the transaction history screen groups credit entries. A top-up and a job fee are
 * recorded with Credit's clock fixed at chosen instants, and the list is then expected to hold a
 * month header followed by that month's entries, newest month first. The second test calls
 * TransactionHistoryPresenter.rows directly with a zone, showing that months are taken in that
 * zone rather than in UTC.
 */
package com.lanviren.taxi.newdriver.view.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import gg.Injector;
import gg.TestSession;

import java.time.Clock;
import java.time.Instant;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import taxiserver.Billing;
import taxiserver.Credit;
import taxiserver.Driver;

import transaction.TransactionHistoryPresenter;

@RunWith(RobolectricTestRunner.class)
public class DriverTransactionHistoryActivityTest {

    /**
     * A fixed UTC clock makes each recorded transaction carry exactly the given instant.
     */
    private static Clock at(String instant) {
        return Clock.fixed(Instant.parse(instant), ZoneOffset.UTC);
    }

    @Test
    public void transactionsShowNewestFirstUnderTheirMonth() throws Exception {
        Driver driver = TestSession.signIn("+34600000123");
        Injector injector = Injector.get(RuntimeEnvironment.getApplication());
        Billing billing = injector.server.billing;
        Credit credit = injector.server.credit;
        billing.answerPaid(true);
        billing.addCard(driver, "5555555555554444", YearMonth.now().plusYears(2), "ES");
        credit.clock = at("2026-02-10T09:30:00Z");
        // 2000 cents in February, then a 250-cent fee in March, leave a balance of 2000 − 250 =
        // 1750, shown as €17.50 on the fee row.
        credit.topUp(driver, billing.cards(driver).get(0), 2000);
        credit.clock = at("2026-03-02T17:05:00Z");
        credit.jobFee(driver, 250, "Job 42");

        DriverTransactionHistoryActivity activity = Robolectric.buildActivity(DriverTransactionHistoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DriverTransactionHistoryActivity.class)).setup().get();
        RecyclerView list = activity.getListView().view;

        assertEquals("Transaction history", activity.getToolbar().titleView.getText().toString());
        // Two month headers plus two transactions give four rows.
        assertEquals(4, list.getAdapter().getItemCount());
        DriverTransactionHistoryActivity.StickyHeaderHolder march =
                (DriverTransactionHistoryActivity.StickyHeaderHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals("March 2026", march.monthView.view.getText().toString());
        assertEquals("EUR", march.currencyView.view.getText().toString());
        DriverTransactionHistoryActivity.TransactionItemHolder fee =
                (DriverTransactionHistoryActivity.TransactionItemHolder) list.findViewHolderForAdapterPosition(1);
        assertEquals("Job fee", fee.titleView.view.getText().toString());
        // 17:05 UTC shows as 18:05, so the time is formatted in a zone one hour ahead of UTC on
        // that date, as Europe/Madrid is in March.
        assertEquals("2 Mar, 18:05", fee.dateView.view.getText().toString());
        assertEquals("Job 42", fee.operationView.view.getText().toString());
        // Fees carry a minus sign and top-ups a plus sign; the two amounts are also drawn in
        // different colours.
        assertEquals("-€2.50", fee.amountView.view.getText().toString());
        assertEquals("Balance: €17.50", fee.commentView.view.getText().toString());
        DriverTransactionHistoryActivity.StickyHeaderHolder february =
                (DriverTransactionHistoryActivity.StickyHeaderHolder) list.findViewHolderForAdapterPosition(2);
        assertEquals("February 2026", february.monthView.view.getText().toString());
        DriverTransactionHistoryActivity.TransactionItemHolder topUp =
                (DriverTransactionHistoryActivity.TransactionItemHolder) list.findViewHolderForAdapterPosition(3);
        assertEquals("+€20.00", topUp.amountView.view.getText().toString());
        assertNotEquals(topUp.amountView.view.getCurrentTextColor(), fee.amountView.view.getCurrentTextColor());
    }

    @Test
    public void monthsAreTheServersAreaMonths() throws Exception {
        Driver driver = TestSession.signIn("+34600000124");
        Credit credit = Injector.get(RuntimeEnvironment.getApplication()).server.credit;
        // 23:30 UTC on 31 January is already February in Madrid; 22:30 UTC is still January.
        credit.clock = at("2026-01-31T23:30:00Z");
        credit.jobFee(driver, 100, "Job 1");
        credit.clock = at("2026-01-31T22:30:00Z");
        credit.jobFee(driver, 100, "Job 2");
        List<Credit.Transaction> transactions = credit.transactions(driver);

        // January's header comes first with transactions.get(0) under it, so get(0) must be Job 2
        // (22:30 UTC, 23:30 in Madrid) and get(1) Job 1 (00:30 on 1 February in Madrid).
        assertEquals(List.of(YearMonth.of(2026, 1), transactions.get(0), YearMonth.of(2026, 2), transactions.get(1)),
                TransactionHistoryPresenter.rows(transactions, ZoneId.of("Europe/Madrid")));
    }
}
