/*
 * Tests AddCreditCardState's static helpers and its validity checks. These cover the Luhn
 * checksum, grouping the number by card type, CVV length per type, typing the expiry, and whether
 * a state's field values satisfy its billing country. A fixed current month keeps the expiry
 * checks independent of today's date.
 */
package fi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import gd.AddCreditCardContract.Field;

import io.card.payment.CardType;

import java.time.YearMonth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import taxiserver.Billing;

/** Runs under Robolectric, which makes card.io's classes loadable (robolectric.properties). */
@RunWith(RobolectricTestRunner.class)
public class AddCreditCardStateTest {

    /**
     * Passed as the current month wherever validity depends on the date.
     */
    private static final YearMonth NOW = YearMonth.of(2027, 3);

    @Test
    public void luhnChecksum() {
        assertTrue(AddCreditCardState.passesLuhn("4111111111111111"));
        assertTrue(AddCreditCardState.passesLuhn("378282246310005"));
        assertTrue(AddCreditCardState.passesLuhn("6011111111111117"));
        // Changing the last digit, or swapping two neighbouring digits, breaks the checksum.
        assertFalse(AddCreditCardState.passesLuhn("4111111111111112"));
        assertFalse(AddCreditCardState.passesLuhn("4111111111111121"));
        // An empty number fails rather than passing trivially.
        assertFalse(AddCreditCardState.passesLuhn(""));
    }

    @Test
    public void theNumberTellsTheTypeItsLengthGroupsAndCvv() {
        // A 15-digit number is grouped 4-6-5, and digits typed beyond its length are cut off.
        assertEquals("3782 822463 10005", AddCreditCardState.formatNumber("3782822463100059999"));
        // A 14-digit number is grouped 4-6-4.
        assertEquals("3056 930902 5904", AddCreditCardState.formatNumber("30569309025904"));
        // Dashes are dropped, and a seventeenth digit is cut to leave 16 digits grouped 4-4-4-4.
        assertEquals("5555 5555 5555 4444", AddCreditCardState.formatNumber("5555-5555-5555-44449"));
        // A partly typed number is grouped as far as it goes.
        assertEquals("4111 1", AddCreditCardState.formatNumber("41111"));
        assertEquals(4, AddCreditCardState.cvvLength(CardType.AMEX));
        assertEquals(3, AddCreditCardState.cvvLength(CardType.VISA));

        AddCreditCardState state = new AddCreditCardState();
        state.values.put(Field.NUMBER, "1234 5678 9012 3452");
        assertFalse("passes Luhn, but is no known type", state.isNumberValid());
        state.values.put(Field.NUMBER, "4111 1111 1111 1");
        // Thirteen digits are not enough for this card, so the number is incomplete.
        assertFalse(state.isNumberComplete());
        state.values.put(Field.NUMBER, "4111 1111 1111 1111");
        assertTrue(state.isNumberValid());
    }

    @Test
    public void expiryIsTypedAsMonthSlashYearAndMustNotBeOver() {
        // The first argument is the new text and the second the previous one: typing the second
        // month digit adds the slash, and deleting back from "12/" removes it.
        assertEquals("12/", AddCreditCardState.formatExpiry("12", "1"));
        assertEquals("12", AddCreditCardState.formatExpiry("12", "12/"));
        // Deleting the year digit leaves the slash in place.
        assertEquals("12/", AddCreditCardState.formatExpiry("12/", "12/3"));
        // Pasted digits are cut to month, slash and two year digits.
        assertEquals("12/30", AddCreditCardState.formatExpiry("123099", ""));

        AddCreditCardState state = new AddCreditCardState();
        state.values.put(Field.EXPIRY, "03/27");
        // A card expiring in the current month still counts as valid.
        assertTrue("usable to the end of its month", state.isExpiryValid(NOW));
        state.values.put(Field.EXPIRY, "02/27");
        assertFalse(state.isExpiryValid(NOW));
        state.values.put(Field.EXPIRY, "13/29");
        // Month 13 is rejected even with a future year.
        assertFalse(state.isExpiryValid(NOW));
    }

    @Test
    public void aCardIsCompleteOnlyWithEveryDetailTheCountryAsks() {
        Billing billing = new Billing();
        AddCreditCardState state = new AddCreditCardState();
        state.country = billing.countries().get(0);
        state.values.put(Field.NUMBER, "3782 822463 10005");
        state.values.put(Field.EXPIRY, "10/28");
        state.values.put(Field.CVV, "123");
        // This 15-digit card needs a four-digit CVV, so three digits leave the state incomplete.
        assertFalse(state.isComplete(NOW));
        state.values.put(Field.CVV, "1234");
        assertTrue(state.isComplete(NOW));

        for (Billing.Country country : billing.countries()) {
            if (country.code.equals("GB")) {
                state.country = country;
            }
        }
        // GB also asks for a postal code, so the same card is incomplete until one is given; the
        // first country in the list does not ask for it.
        assertFalse(state.isComplete(NOW));
        state.values.put(Field.POSTAL_CODE, "SW1A 1AA");
        assertTrue(state.isComplete(NOW));
    }
}
