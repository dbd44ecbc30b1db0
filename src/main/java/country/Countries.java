package country;

import android.content.Context;
import android.telephony.TelephonyManager;

import es.com.yellow.taxi.barcelona.conductor.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The countries a driver's phone number can belong to, with their phone codes, read from
 * {@code countries.txt} beside this class. The flag of a country is the pair of Unicode regional
 * indicators of its ISO code; no flag images ship.
 */
public final class Countries {

    /** The registry the screens share. */
    public static Countries REGISTRY = new Countries();

    /** Every country, by name. */
    public final List<Country> list = new ArrayList<>();

    /** The countries by ISO code (short name). */
    public final Map<String, Country> byCode = new HashMap<>();

    private final Map<String, Country> byPhoneCode = new HashMap<>();

    public Countries() {
        try (InputStream in = Countries.class.getResourceAsStream("countries.txt");
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] fields = line.split(";");
                String[] lengths = fields[3].split("-");
                Country country = new Country(fields[0], fields[1], fields[2],
                        Integer.parseInt(lengths[0]), Integer.parseInt(lengths[lengths.length - 1]));
                list.add(country);
                byCode.put(country.shortName, country);
                byPhoneCode.putIfAbsent(country.phoneCode, country);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        list.sort(Comparator.comparing(country -> country.name));
    }

    /** A country and its phone numbering. */
    public static final class Country {

        public final String shortName;
        public final String phoneCode;
        public final String name;
        public final int minLength;
        public final int maxLength;

        Country(String shortName, String phoneCode, String name, int minLength, int maxLength) {
            this.shortName = shortName;
            this.phoneCode = phoneCode;
            this.name = name;
            this.minLength = minLength;
            this.maxLength = maxLength;
        }

        public String getFlag() {
            return new String(Character.toChars(0x1F1E6 + shortName.charAt(0) - 'A'))
                    + new String(Character.toChars(0x1F1E6 + shortName.charAt(1) - 'A'));
        }

        /** The flag and phone code, as the country button shows them. */
        public CharSequence getLabel() {
            return getFlag() + " +" + phoneCode;
        }

        /** No flag images ship: the flag is in the label. */
        public int getFlagResId() {
            return 0;
        }

        /**
         * Whether the national number (separators aside) has only digits and as many as this
         * country's numbers have.
         */
        public boolean isValidNumber(String nationalNumber) {
            String digits = stripSeparators(nationalNumber);
            return digits.matches("\\d+") && digits.length() >= minLength && digits.length() <= maxLength;
        }

        /** The number in international form: +, the phone code and the national digits. */
        public String toInternational(String nationalNumber) {
            return "+" + phoneCode + stripSeparators(nationalNumber);
        }
    }

    /** A number in international form split into its country and national number. */
    public static final class PhoneMatch {

        public final Country country;
        private final String nationalNumber;

        PhoneMatch(Country country, String nationalNumber) {
            this.country = country;
            this.nationalNumber = nationalNumber;
        }

        public String getNationalNumber() {
            return nationalNumber;
        }
    }

    /**
     * Splits a number in international form ({@code +34 600 000 001}) by its longest known phone
     * code; null for null, a number without the leading + or an unknown code.
     */
    public PhoneMatch parse(String phone) {
        if (phone == null) {
            return null;
        }
        String number = stripSeparators(phone);
        if (!number.matches("\\+\\d+")) {
            return null;
        }
        for (int length = Math.min(4, number.length() - 1); length > 0; length--) {
            Country country = byPhoneCode.get(number.substring(1, 1 + length));
            if (country != null) {
                return new PhoneMatch(country, number.substring(1 + length));
            }
        }
        return null;
    }

    /**
     * The device's country: its SIM's, else its network's, else its locale's, else the app's
     * default country.
     */
    public static Country getDefault(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        List<String> codes = new ArrayList<>();
        if (telephony != null) {
            Collections.addAll(codes, telephony.getSimCountryIso(), telephony.getNetworkCountryIso());
        }
        Collections.addAll(codes, Locale.getDefault().getCountry(), context.getString(R.string.Country_Default));
        for (String code : codes) {
            Country country = code == null ? null : REGISTRY.byCode.get(code.toUpperCase(Locale.ROOT));
            if (country != null) {
                return country;
            }
        }
        throw new IllegalStateException("No default country");
    }

    private static String stripSeparators(String number) {
        return number.replaceAll("[\\s\\-.()]", "");
    }
}
