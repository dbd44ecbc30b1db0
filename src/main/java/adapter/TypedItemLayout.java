package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import adapters.ViewHolderFactory;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Rows of several kinds, one per constant of an enum. A row's view type is the index of its
 * constant in {@code types}. The given function makes the holder for a constant, inflating its
 * layout with the function it is passed (layout resource id to view).
 */
public class TypedItemLayout<E extends Enum<E>> implements ViewHolderFactory {

    private final E[] types;
    private final Function2<? super E, ? super Function1<Integer, View>, ?> createHolder;

    public TypedItemLayout(E[] types, Function2<? super E, ? super Function1<Integer, View>, ?> createHolder) {
        this.types = types;
        this.createHolder = createHolder;
    }

    @Override
    public RecyclerView.ViewHolder create(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        Function1<Integer, View> inflate = layoutRes -> inflater.inflate(layoutRes, parent, false);
        return (RecyclerView.ViewHolder) createHolder.invoke(types[viewType], inflate);
    }
}
