package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import adapters.ViewHolderFactory;
import kotlin.jvm.functions.Function1;

/**
 * Rows of a single layout: each row inflates the layout and the given function makes its holder
 * from the inflated view.
 */
public class ItemLayout implements ViewHolderFactory {

    private final int layoutRes;
    private final Function1<? super View, ? extends RecyclerView.ViewHolder> createHolder;

    public ItemLayout(int layoutRes, Function1<? super View, ? extends RecyclerView.ViewHolder> createHolder) {
        this.layoutRes = layoutRes;
        this.createHolder = createHolder;
    }

    @Override
    public RecyclerView.ViewHolder create(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        return createHolder.invoke(view);
    }
}
