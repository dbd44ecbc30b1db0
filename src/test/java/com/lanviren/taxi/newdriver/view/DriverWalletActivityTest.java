/*
 * Robolectric tests for the saved cards wallet of a signed-in driver, with cards added through the
 * in-process Billing. An empty wallet shows its empty text, and the toolbar's right button opens
 * the add card form. Saved cards are stacked with a collapsed top margin. Tapping a card gives it
 * the expanded bottom margin and collapses the one expanded before. A button offers to remove
 * expired cards, and using it removes the card both on screen and in Billing.
 */
package com.lanviren.taxi.newdriver.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.lanviren.taxi.driver.view.AddCreditCardActivity;

import es.com.yellow.taxi.barcelona.conductor.R;

import gg.Injector;
import gg.TestSession;

import ij.CreditCardView;

import java.time.Clock;
import java.time.Duration;
import java.time.YearMonth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import taxiserver.Billing;
import taxiserver.Driver;

@RunWith(RobolectricTestRunner.class)
public class DriverWalletActivityTest {

    private Driver driver;
    private Billing billing;

    @Before
    public void signIn() throws Exception {
        driver = TestSession.signIn("+34600000131");
        billing = Injector.get(RuntimeEnvironment.getApplication()).server.billing;
    }

    private DriverWalletActivity<?, ?, ?> open() {
        return Robolectric.buildActivity(DriverWalletActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DriverWalletActivity.class)).setup().get();
    }

    /**
     * Running the looper for a second before and after the click lets pending layout work and card
     * animations finish, so margins are read at rest.
     */
    private static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static int bottomMargin(View view) {
        return ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).bottomMargin;
    }

    @Test
    public void aWalletWithNoCardsShowsItsEmptyTextAndAddOpensTheCardForm() {
        DriverWalletActivity<?, ?, ?> wallet = open();

        assertEquals(View.VISIBLE, wallet.emptyText.getVisibility());
        assertEquals("You have no saved cards.", wallet.emptyText.getText().toString());
        assertEquals(0, wallet.listContent.getChildCount());
        assertEquals(View.GONE, wallet.expiredButton.getVisibility());

        tap(wallet.findViewById(R.id.toolbar_button_right));
        assertEquals(AddCreditCardActivity.class.getName(),
                shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void savedCardsStackExpandOnTapAndExpiredOnesCanBeRemoved() {
        billing.answerPaid(true);
        // This card expires in the current month. Moving the billing clock 62 days ahead below
        // puts it past expiry, while the other two cards stay valid for years.
        billing.addCard(driver, "4111111111111111", YearMonth.now(), "ES");
        billing.addCard(driver, "5555555555554444", YearMonth.now().plusYears(3), "ES");
        billing.addCard(driver, "378282246310005", YearMonth.now().plusYears(2), "ES");
        billing.clock = Clock.offset(Clock.systemDefaultZone(), Duration.ofDays(62));

        DriverWalletActivity<?, ?, ?> wallet = open();

        assertEquals(3, wallet.listContent.getChildCount());
        assertEquals(View.GONE, wallet.emptyText.getVisibility());
        // Cards appear in the order they were added, so child 0 is the Visa card.
        CreditCardView first = (CreditCardView) wallet.listContent.getChildAt(0);
        CreditCardView second = (CreditCardView) wallet.listContent.getChildAt(1);
        assertEquals("Visa", first.brandView.getText().toString());
        assertEquals("•••• 1111", first.numberView.getText().toString());
        assertEquals(View.VISIBLE, first.expiredView.getVisibility());
        assertEquals(View.GONE, second.expiredView.getVisibility());
        // Every card after the first is stacked with the collapsed top margin.
        assertEquals(wallet.collapsedMargin, ((ViewGroup.MarginLayoutParams) second.getLayoutParams()).topMargin);
        assertEquals(View.VISIBLE, wallet.expiredButton.getVisibility());
        assertEquals("A card has expired. Tap here to remove it.", wallet.expiredButton.getText().toString());

        tap(second);
        assertEquals(wallet.expandedMargin, bottomMargin(second));
        // Tapping another card moves the expansion: the second card's bottom margin returns to 0.
        tap(first);
        assertEquals(0, bottomMargin(second));
        assertEquals(wallet.expandedMargin, bottomMargin(first));
        // After the idle in tap, no card animation is still held by the wallet.
        assertTrue(wallet.animators.isEmpty());

        tap(wallet.expiredButton);
        assertEquals(2, wallet.listContent.getChildCount());
        assertEquals("MasterCard", ((CreditCardView) wallet.listContent.getChildAt(0)).brandView.getText().toString());
        // The MasterCard card is now first in the stack, so it loses the stacked top margin.
        assertEquals(0, ((ViewGroup.MarginLayoutParams) wallet.listContent.getChildAt(0).getLayoutParams()).topMargin);
        assertEquals(View.GONE, wallet.expiredButton.getVisibility());
        assertEquals(2, billing.cards(driver).size());
    }
}
