package contract;

import binding.ToolbarBinder;

import messages.ScreenMessage;

import yd.ItemType;

/**
 * A documents list screen: text and photo rows that the presenter fills, with an action button
 * in the toolbar.
 */
public interface DocumentsView {

    void showMessage(ScreenMessage message);

    void updateItem(int itemPosition);

    void showProgress(boolean showProgress);

    void updateItems();

    /** Null hides the action button. */
    void setActionTitle(String title);

    /** Opens the camera or the gallery. */
    void pickPhoto(ToolbarBinder.PhotoSource source);

    /** One row. */
    interface ItemView {

        void setTitle(String value);

        /** The row's "required" message. */
        void setRequiredVisible(boolean visible);

        void setProgressVisible(boolean visible);

        void setDoneVisible(boolean visible);

        /** A text row's value and cursor (null leaves it); an invalid one is marked. */
        void setText(String value, Integer position, boolean valid);

        void setEnabled(boolean enable);
    }

    /** What the list reads from the presenter: rows of type T. */
    interface ViewModel<T> {

        int getItemCount();

        ItemType getItemType(int position);
    }
}
