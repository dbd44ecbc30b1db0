/*
 * Tests Countries: parse splits an international number into a country and national digits,
 * isValidNumber checks a national number's digit count, and list and byCode hold the same
 * countries, with list ordered by name.
 */
package country;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CountriesTest {

    private final Countries countries = new Countries();

    private String parse(String phone) {
        Countries.PhoneMatch match = countries.parse(phone);
        // A match is rendered as short name, a space and the national number; no match gives null.
        return match == null ? null : match.country.shortName + " " + match.getNationalNumber();
    }

    @Test
    public void aNumberIsSplitByItsLongestKnownCode() {
        assertEquals("ES 600000001", parse("+34 600 000 001"));
        // Spaces, parentheses and dashes are dropped.
        assertEquals("GB 7700900123", parse("+44 (7700) 900-123"));
        // +1 and +7 are shared: a code of its own wins, else the country listed first.
        assertEquals("AG 4601234", parse("+1 268 460 1234"));
        assertEquals("US 2125550100", parse("+1 212 555 0100"));
        assertEquals("RU 9161234567", parse("+7 916 123 4567"));
        // A bare calling code still matches, with an empty national number.
        assertEquals("ES ", parse("+34"));
        // A number without a leading "+" does not parse.
        assertNull(parse("600000001"));
        assertNull(parse("+999 1234"));
        // Letters in the digits reject the whole number.
        assertNull(parse("+34 6OO"));
        assertNull(parse(null));
    }

    @Test
    public void aNationalNumberMustHaveItsCountrysLength() {
        Countries.Country spain = countries.byCode.get("ES");
        // Spain takes exactly nine digits; spaces are ignored, while a letter or eight or ten
        // digits fail.
        assertTrue(spain.isValidNumber("600 00 00 01"));
        assertFalse(spain.isValidNumber("60000000"));
        assertFalse(spain.isValidNumber("6000000011"));
        assertFalse(spain.isValidNumber("60000000a"));
        Countries.Country germany = countries.byCode.get("DE");
        assertTrue(germany.isValidNumber("301234567"));
        // Germany accepts both nine and eleven digits, so a country may allow a range of lengths.
        assertTrue(germany.isValidNumber("15112345678"));
        assertEquals("+34600000001", spain.toInternational("600-000-001"));
    }

    @Test
    public void everyCountryIsListedByNameWithItsFlag() {
        // Equal sizes mean list and byCode hold the same number of countries.
        assertEquals(countries.byCode.size(), countries.list.size());
        assertEquals("Afghanistan", countries.list.get(0).name);
        assertEquals("\uD83C\uDDEA\uD83C\uDDF8 +34", countries.byCode.get("ES").getLabel().toString());
    }
}
