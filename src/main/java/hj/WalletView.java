package hj;

import gj.PaymentMethod;

/**
 * The wallet: the driver's saved cards as a stack of which one is expanded, a note on expired
 * cards that removes them, an empty text and Add.
 */
public interface WalletView {

    void setLoading(boolean loading);

    void addItem(int position, PaymentMethod.Type type);

    void removeItem(int position);

    void setActionButtonVisible(boolean visible);

    void setExpiredButtonVisible(boolean visible);

    /** The expanded item; null collapses all. */
    void setSelectedItem(Integer position);

    void setTitle(String title);

    void setExpiredText(String text);

    /** A null text hides it. */
    void setEmptyText(String text);

    void scrollToItem(int position);

    /** @param <V> the item's view */
    interface Callback<V> extends mvp.Presenter {

        /** The screen comes to the front with no items: add them again. */
        void onViewStarted();

        void bindItem(int position, V itemView);

        void onItemClicked(int position);

        void onItemExpanded(int position);

        default void onItemCollapsed(int position) {
        }

        void onExpiredButtonClicked();

        void onAddClicked();
    }
}
