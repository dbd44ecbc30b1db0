package lists;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.ViewHolderFactory;

/**
 * Binds a RecyclerView. Rows are made by a {@link ViewHolderFactory}; the {@link Callback} set
 * by the presenter gives the row count and view types and fills each row, whose holder is the
 * item view T. Without a callback the list is empty. A null layout manager means a vertical
 * LinearLayoutManager. While {@link #enabled} is false the rows take no touches.
 *
 * <p>The trailing int of the Activity constructors is not used.
 */
public class ListBinder<T> {

    public interface Callback<T> {

        int getItemCount();

        default int getItemViewType(int position) {
            return 0;
        }

        void bind(int position, T item);
    }

    public final RecyclerView view;
    public boolean enabled = true;

    private final ViewHolderFactory factory;
    private final Adapter adapter = new Adapter();
    private Callback<T> callback;

    public ListBinder(Activity activity, int id, ViewHolderFactory factory, RecyclerView.LayoutManager layoutManager,
                      RecyclerView.ItemDecoration decoration, int unused) {
        this(activity.<RecyclerView>findViewById(id), factory, layoutManager);
        if (decoration != null) {
            view.addItemDecoration(decoration);
        }
    }

    public ListBinder(Activity activity, int id, ViewHolderFactory factory, RecyclerView.ItemDecoration decoration, int unused) {
        this(activity, id, factory, null, decoration, unused);
    }

    public ListBinder(RecyclerView view, ViewHolderFactory factory, RecyclerView.LayoutManager layoutManager) {
        this.view = view;
        this.factory = factory;
        view.setLayoutManager(layoutManager != null ? layoutManager : new LinearLayoutManager(view.getContext()));
        view.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
                return !enabled;
            }
        });
        view.setAdapter(adapter);
    }

    public void setCallback(Callback<T> callback) {
        this.callback = callback;
        refresh();
    }

    /** Reads the count and every row again from the callback. */
    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    private final class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return callback == null ? 0 : callback.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            return callback.getItemViewType(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return factory.create(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            callback.bind(position, (T) holder);
        }
    }
}
