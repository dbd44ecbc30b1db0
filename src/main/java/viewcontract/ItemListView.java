package viewcontract;

import lists.ListBinder;

/**
 * A list a presenter fills through a callback, with rows of the holder types T names.
 */
public interface ItemListView<T> {

    void setCallback(ListBinder.Callback<Object> callback);

    /** Reads every row again from the callback. */
    void refresh();

    void setVisible(boolean visible);

    void setCancellationReason(String reason);
}
