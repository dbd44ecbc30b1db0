package rk;

import android.view.View;

import com.lanviren.taxi.newdriver.view.DriverOnTheWayActivity;

/**
 * Follows a view's layout on the trip screen, by index: 0 keeps the map's centre clear of the
 * cards over its bottom.
 */
public final class LayoutListener implements View.OnLayoutChangeListener {

    public final int index;
    public final DriverOnTheWayActivity activity;

    public LayoutListener(int index, DriverOnTheWayActivity activity) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (index) {
            case 0:
                if (activity.mapFragment.map != null) {
                    activity.mapFragment.setPadding(0, 0, 0, bottom - top);
                }
                break;
            default:
                throw new IllegalStateException("Unknown listener " + index);
        }
    }
}
