/*
 * Holds channel names with one chosen flag per name, at the same index. The flags are filled once
 * from a collection of chosen names.
 */
package channels;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The channels in one section, each with whether it is chosen.
 */
public final class ChannelList {

    public final List<String> names;
    public final boolean[] chosen;

    public ChannelList(List<String> names, Collection<String> chosen) {
        this.names = names;
        this.chosen = new boolean[names.size()];
        for (int i = 0; i < names.size(); i++) {
            // A name is chosen when the collection contains it, and chosen names missing from the
            // list are dropped: names [a, b] with chosen {b, c} give flags [false, true].
            this.chosen[i] = chosen.contains(names.get(i));
        }
    }

    public int getCount(int section) {
        return names.size();
    }

    /**
     * Reads the flags at call time, so later flag edits are included, in the names' order.
     */
    public List<String> chosenNames() {
        List<String> result = new ArrayList<>();
        for (int i = 0; i < names.size(); i++) {
            if (chosen[i]) {
                result.add(names.get(i));
            }
        }
        return result;
    }
}
