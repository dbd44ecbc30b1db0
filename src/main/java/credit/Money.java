package credit;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

import taxiserver.Credit;

/** Amounts of credit, in cents of the server's currency, as the screens show them. */
public final class Money {

    private Money() {
    }

    public static String format(long cents) {
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.getDefault());
        format.setCurrency(Currency.getInstance(Credit.CURRENCY));
        return format.format(BigDecimal.valueOf(cents, 2));
    }

    /** With its sign, "+" too. */
    public static String signed(long cents) {
        return (cents > 0 ? "+" : "") + format(cents);
    }

    public static String symbol() {
        return Currency.getInstance(Credit.CURRENCY).getSymbol(Locale.getDefault());
    }
}
