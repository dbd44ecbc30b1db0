package rk;

import com.lanviren.taxi.newdriver.view.DriverOnTheWayActivity;

/**
 * A zoom button let go on the trip screen, by index: 0 stops zooming in, 1 zooming out.
 */
public final class ZoomListener implements Runnable {

    public final DriverOnTheWayActivity activity;
    public final int index;

    public ZoomListener(DriverOnTheWayActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void run() {
        switch (index) {
            case 0:
                activity.handler.removeCallbacks(activity.zoomInRunnable);
                break;
            case 1:
                activity.handler.removeCallbacks(activity.zoomOutRunnable);
                break;
            default:
                throw new IllegalStateException("Unknown listener " + index);
        }
    }
}
