package mainview;

import android.view.View;

import com.lanviren.taxi.newdriver.view.DriverMainActivity;

/**
 * A main-screen task on a view, by index: 0 keeps the map's centre clear of the landscape cards
 * column.
 */
public final class ActivityViewTask implements Runnable {

    public final DriverMainActivity activity;
    public final View view;
    public final int index;

    public ActivityViewTask(DriverMainActivity activity, View view, int index) {
        this.activity = activity;
        this.view = view;
        this.index = index;
    }

    @Override
    public void run() {
        switch (index) {
            case 0:
                activity.mapFragment.setPadding(view.getRight(), 0, 0, 0);
                break;
            default:
                throw new IllegalStateException("Unknown task " + index);
        }
    }
}
