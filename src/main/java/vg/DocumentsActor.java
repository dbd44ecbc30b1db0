package vg;

import ab.PickedImage;

import androidx.recyclerview.widget.RecyclerView;

import va.NavigationEvent;

import xg.DocumentsView;

/**
 * The driver's documents screen's presenter, as the screen's actions reach it.
 */
public interface DocumentsActor extends NavigationEvent.Handler {

    /** Fills the row's holder; only document rows are ItemViews. */
    void onBindItem(int position, RecyclerView.ViewHolder holder);

    void onItemClicked(DocumentsView.ItemView item);

    void onItemTextChanged(int position, CharSequence text);

    void onItemSelectionChanged(int position, int selection);

    void onItemFocusChanged(DocumentsView.ItemView item, int position, boolean hasFocus);

    void onImagePicked(PickedImage image);

    void onToolbarButtonClicked();
}
