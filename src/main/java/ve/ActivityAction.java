package ve;

import android.app.Activity;

import ek.SyncTimeView;

/**
 * An action of the activity itself, by index: 27 opens the date settings from the clock check.
 */
public final class ActivityAction implements Runnable {

    public final int index;
    public final Activity activity;

    public ActivityAction(int index, Activity activity) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (index) {
            case 27:
                ((SyncTimeView) activity).openDateSettings();
                break;
            default:
                throw new IllegalStateException("Unknown activity action " + index);
        }
    }
}
