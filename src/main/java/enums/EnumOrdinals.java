package enums;

/**
 * Enums kept as ints: 0 stands for null and 1..n for the constants in their order.
 */
public final class EnumOrdinals {

    private EnumOrdinals() {
    }

    /** The ordinal of the constant the int stands for. */
    public static int ordinal(int value) {
        return value - 1;
    }

    /** Room for the n constants of such an enum. */
    public static int[] values(int n) {
        return new int[n];
    }
}
