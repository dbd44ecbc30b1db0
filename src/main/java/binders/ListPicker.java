package binders;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * A list of labels to pick one from. The presenter sets the labels and learns each choice through
 * {@link #onSelected}; the screen's {@link ItemsAdapter} shows one row per label, and a tap on a
 * row picks it. Subclasses react to a choice in {@link #onItemSelected}.
 */
public class ListPicker {

    public final Activity activity;
    public final ItemsAdapter listAdapter;
    public final List<String> items = new ArrayList<>();

    /** The picked row; null for none. */
    public Integer selected;

    public Consumer<Integer> onSelected;

    public ListPicker(Activity activity, ItemsAdapter listAdapter) {
        this.activity = activity;
        this.listAdapter = listAdapter;
        listAdapter.picker = this;
    }

    public void setItems(List<String> labels) {
        items.clear();
        items.addAll(labels);
        listAdapter.notifyDataSetChanged();
    }

    /** Picks the row, as the user's tap or the presenter's choice. */
    public void select(Integer position) {
        selected = position;
        onItemSelected(position);
        if (onSelected != null) {
            onSelected.accept(position);
        }
    }

    public void onItemSelected(Integer selected) {
        listAdapter.notifyDataSetChanged();
    }

    /** The rows of a picker: one per label; a tap picks the row. */
    public abstract static class ItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        ListPicker picker;

        @Override
        public int getItemCount() {
            return picker == null ? 0 : picker.items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            holder.itemView.setOnClickListener(v -> picker.select(holder.getAdapterPosition()));
        }
    }
}
