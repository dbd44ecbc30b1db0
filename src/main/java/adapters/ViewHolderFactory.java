package adapters;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Creates the row holders of a list, one per view type.
 */
public interface ViewHolderFactory {

    RecyclerView.ViewHolder create(ViewGroup parent, int viewType);
}
