/*
 * Checks that AmountTextWatcher.parse turns typed text into cents or null. A dot or a comma
 * separates up to two decimals: "12.5" gives 1250, and "12,05" gives 1205. Surrounding spaces and
 * a trailing separator are allowed, as in " 12. " giving 1200. Text with no leading digit, three
 * decimals, a sign, an inner space or a ten-digit whole part gives null.
 */
package com.lanviren.taxi.newdriver.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AmountTextWatcherTest {

    @Test
    public void amountsAreWholeUnitsWithUpToTwoDecimals() {
        assertEquals(Long.valueOf(1200), AmountTextWatcher.parse("12"));
        assertEquals(Long.valueOf(1250), AmountTextWatcher.parse("12.5"));
        assertEquals(Long.valueOf(1205), AmountTextWatcher.parse("12,05"));
        assertEquals(Long.valueOf(1200), AmountTextWatcher.parse(" 12. "));
        assertEquals(Long.valueOf(0), AmountTextWatcher.parse("0.00"));
        assertNull(AmountTextWatcher.parse(""));
        assertNull(AmountTextWatcher.parse(".5"));
        assertNull(AmountTextWatcher.parse("1.234"));
        assertNull(AmountTextWatcher.parse("-3"));
        assertNull(AmountTextWatcher.parse("1 000"));
        // Ten digits are refused even though 1234567890 × 100 cents fits in a long.
        assertNull(AmountTextWatcher.parse("1234567890"));
    }
}
