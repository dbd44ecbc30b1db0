package fi;

import gd.AddCreditCardContract.Field;

import io.card.payment.CardType;

import java.time.YearMonth;
import java.util.EnumMap;

import taxiserver.Billing;

/**
 * The add-card form as its presenter keeps it, with the rules a card must pass before it is sent:
 * a number of a known card type, of that type's length and passing the Luhn check; an expiry month
 * that is not over; a CVV of the type's length; the postal code the billing country asks for.
 */
public class AddCreditCardState {

    /** Digits a number of an unknown type may reach. */
    public static final int MAX_NUMBER_LENGTH = 19;

    public final EnumMap<Field, String> values = new EnumMap<>(Field.class);

    public Billing.Country country;

    /** The billing service's attempt whose 3-D Secure step is open, or null. */
    public String attemptId;

    /** From Add until the billing service's answer lets the form be used again. */
    public boolean sending;

    public String value(Field field) {
        return values.getOrDefault(field, "");
    }

    public String numberDigits() {
        return digits(value(Field.NUMBER));
    }

    public CardType cardType() {
        return CardType.fromCardNumber(numberDigits());
    }

    public boolean isNumberValid() {
        CardType type = cardType();
        return isKnown(type) && numberDigits().length() == type.numberLength() && passesLuhn(numberDigits());
    }

    /** Whether the number is as long as its type allows, so that a wrong one can be told. */
    public boolean isNumberComplete() {
        return numberDigits().length() == numberLength(cardType());
    }

    /** The MM/YY expiry as a month, or null while it is not one. */
    public YearMonth expiry() {
        String digits = digits(value(Field.EXPIRY));
        if (digits.length() != 4) {
            return null;
        }
        int month = Integer.parseInt(digits.substring(0, 2));
        return month < 1 || month > 12 ? null : YearMonth.of(2000 + Integer.parseInt(digits.substring(2)), month);
    }

    /** A card may be used to the end of its expiry month. */
    public boolean isExpiryValid(YearMonth now) {
        YearMonth expiry = expiry();
        return expiry != null && !expiry.isBefore(now);
    }

    public boolean isCvvValid() {
        return digits(value(Field.CVV)).length() == cvvLength(cardType());
    }

    public boolean isPostalCodeValid() {
        return country.postalCode == null || country.postalCode.matcher(value(Field.POSTAL_CODE)).matches();
    }

    public boolean isComplete(YearMonth now) {
        return isNumberValid() && isExpiryValid(now) && isCvvValid() && isPostalCodeValid();
    }

    public static String digits(String text) {
        return text.replaceAll("[^0-9]", "");
    }

    public static boolean isKnown(CardType type) {
        return type != CardType.UNKNOWN && type != CardType.INSUFFICIENT_DIGITS;
    }

    public static int numberLength(CardType type) {
        return isKnown(type) ? type.numberLength() : MAX_NUMBER_LENGTH;
    }

    public static int cvvLength(CardType type) {
        return isKnown(type) ? type.cvvLength() : 4;
    }

    public static boolean passesLuhn(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int digit = digits.charAt(digits.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
        }
        return !digits.isEmpty() && sum % 10 == 0;
    }

    /** The number cut to its type's length in the type's groups: 4-6-5 for AmEx and Diners, else fours. */
    public static String formatNumber(String text) {
        String digits = digits(text);
        CardType type = CardType.fromCardNumber(digits);
        if (digits.length() > numberLength(type)) {
            digits = digits.substring(0, numberLength(type));
        }
        boolean wide = type == CardType.AMEX || type == CardType.DINERSCLUB;
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && (wide ? i == 4 || i == 10 : i % 4 == 0)) {
                out.append(' ');
            }
            out.append(digits.charAt(i));
        }
        return out.toString();
    }

    /** MM/YY as typed: the slash comes after the month while typing on, and goes when deleted. */
    public static String formatExpiry(String typed, String before) {
        String digits = digits(typed);
        if (digits.length() > 4) {
            digits = digits.substring(0, 4);
        }
        if (digits.length() > 2) {
            return digits.substring(0, 2) + "/" + digits.substring(2);
        }
        if (digits.length() == 2 && (typed.length() > before.length() || typed.endsWith("/"))) {
            return digits + "/";
        }
        return digits;
    }
}
