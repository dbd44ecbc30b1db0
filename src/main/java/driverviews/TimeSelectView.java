package driverviews;

import binding.TextBinder;
import binding.TextValue;

import lists.ListBinder;

/**
 * A grid of times to pick from.
 */
public interface TimeSelectView {

    ListBinder<?> timeGridView();

    /** A tile of the grid. */
    interface TimeItem {

        TextValue title();

        TextBinder<?> subtitle();
    }
}
