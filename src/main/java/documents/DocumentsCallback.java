package documents;

import ab.PickedImage;

import androidx.recyclerview.widget.RecyclerView;

import contract.DocumentsView;

/**
 * A documents list screen's presenter, as the screen tells it what the user did.
 */
public interface DocumentsCallback {

    void onNavigationClicked();

    void onActionClicked();

    void onPhotoPicked(PickedImage photo);

    void onBackPressed();

    void onItemClicked(DocumentsView.ItemView item);

    void onItemFocusChanged(DocumentsView.ItemView item, int position, boolean hasFocus);

    void onItemSelectionChanged(int position, int selection);

    void onItemTextChanged(int position, CharSequence text);

    /** Fills the row's holder; the footer's holder is no ItemView. */
    void onBindItem(int position, RecyclerView.ViewHolder holder);
}
