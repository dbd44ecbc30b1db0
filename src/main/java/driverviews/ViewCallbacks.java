package driverviews;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanviren.taxi.newdriver.view.DriverRecentOrderActivity;

import kotlin.jvm.functions.Function1;

/**
 * Work on a view, by index: 2 makes a fee row's holder, 3 puts a laid-out touch area above the
 * views it covers, so it gets their touches.
 */
public final class ViewCallbacks implements Function1<View, RecyclerView.ViewHolder> {

    public final int index;

    public ViewCallbacks(int index) {
        this.index = index;
    }

    @Override
    public RecyclerView.ViewHolder invoke(View view) {
        switch (index) {
            case 2:
                return new DriverRecentOrderActivity.InfoRowViewHolder(view);
            case 3:
                view.bringToFront();
                return null;
            default:
                throw new IllegalStateException("Unknown view callback " + index);
        }
    }
}
