package l0;

import java.util.Comparator;

import ye.ValuePair;

/**
 * Orders row ranges by their start, by index: 14 first to last (insertions), 13 last to first
 * (removals, so earlier ranges keep their positions).
 */
public final class RangeComparator implements Comparator<ValuePair<Integer, Integer>> {

    public final int index;

    public RangeComparator(int index) {
        this.index = index;
    }

    @Override
    public int compare(ValuePair<Integer, Integer> a, ValuePair<Integer, Integer> b) {
        switch (index) {
            case 13:
                return Integer.compare(b.first, a.first);
            case 14:
                return Integer.compare(a.first, b.first);
            default:
                throw new IllegalStateException("Unknown comparator " + index);
        }
    }
}
