package adapters;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Creates the rows of a list whose rows are all of one type.
 */
public interface SimpleViewHolderFactory extends ViewHolderFactory {

    RecyclerView.ViewHolder create(ViewGroup parent);

    @Override
    default RecyclerView.ViewHolder create(ViewGroup parent, int viewType) {
        return create(parent);
    }
}
