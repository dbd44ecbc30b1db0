package ye;

import java.util.function.Supplier;

/**
 * Small helpers on values.
 */
public final class Utils {

    private Utils() {
    }

    /** The value, or the supplier's when the value is null. */
    public static <T> T orElseGet(T value, Supplier<? extends T> supplier) {
        return value != null ? value : supplier.get();
    }
}
