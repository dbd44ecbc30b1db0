package rk;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import binding.TextBinder;

import es.com.yellow.taxi.barcelona.conductor.R;

import kotlin.jvm.functions.Function1;

/**
 * Makes the rows of the trip screen's lists from their views, by index: 1 a waypoint of the job
 * queued next.
 */
public final class WaypointItemBinder implements Function1<View, RecyclerView.ViewHolder> {

    public final int index;

    public WaypointItemBinder(int index) {
        this.index = index;
    }

    /** A waypoint row: its address. */
    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextBinder<TextView> address;

        Holder(View view) {
            super(view);
            address = new TextBinder<>(view, R.id.driver_waypoint_address);
        }
    }

    @Override
    public RecyclerView.ViewHolder invoke(View view) {
        switch (index) {
            case 1:
                return new Holder(view);
            default:
                throw new IllegalStateException("Unknown row " + index);
        }
    }
}
