package dk;

import binding.ProgressBinder;
import binding.TextBinder;

import lists.ListBinder;

/**
 * The driver's subscription in two sections, each a title over name/value rows, or a text that
 * there is none.
 */
public interface SubscriptionDetailsView {

    TextBinder<?> getEmptyTextView();

    ProgressBinder<?> getFirstContainer();

    TextBinder<?> getFirstTitle();

    ListBinder<FieldRow> getFirstFields();

    ProgressBinder<?> getSecondContainer();

    TextBinder<?> getSecondTitle();

    ListBinder<FieldRow> getSecondFields();

    /** One name/value row. */
    interface FieldRow {

        TextBinder<?> name();

        TextBinder<?> value();
    }
}
