package mainview;

import com.lanviren.taxi.newdriver.view.DriverMainActivity;

/**
 * A main-screen task by index: 2 updates the layout once the screen has been laid out.
 */
public final class MainActivityTask implements Runnable {

    public final DriverMainActivity activity;
    public final int index;

    public MainActivityTask(DriverMainActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void run() {
        switch (index) {
            case 2:
                activity.updateLayout();
                break;
            default:
                throw new IllegalStateException("Unknown task " + index);
        }
    }
}
