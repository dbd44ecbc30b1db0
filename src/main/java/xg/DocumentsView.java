package xg;

import binding.ToolbarBinder;

import yd.ItemType;

/**
 * The driver's documents screen: a list of text and photo rows that the presenter fills, and a
 * toolbar button.
 */
public interface DocumentsView {

    void refreshDocuments();

    void refreshItem(int index);

    /** Null hides the button. */
    void setToolbarRightButtonText(String text);

    void setLoading(boolean loading);

    /** Opens the camera or the gallery. */
    void onImageSourceSelected(ToolbarBinder.PhotoSource type);

    /** One row. */
    interface ItemView {

        void setTitle(String title);

        /** The row's "required" message. */
        void setRequiredVisible(boolean visible);

        void setProgressVisible(boolean visible);

        void setSuccessVisible(boolean visible);

        /** A text row's value and cursor (null leaves it); an invalid one is marked. */
        void bind(String value, Integer selection, boolean valid);

        void setEnabled(boolean enabled);
    }

    /** What the list reads from the presenter. */
    interface Callback {

        int getItemCountValue();

        ItemType getItemType(int position);
    }
}
