package ye;

/**
 * Two values, such as the start and length of a range of list rows.
 */
public final class ValuePair<A, B> {

    public final A first;
    public final B second;

    public ValuePair(A first, B second) {
        this.first = first;
        this.second = second;
    }
}
