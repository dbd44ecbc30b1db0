/*
 * Runs a screen action chosen by index. Only 19 is handled, finishing the activity; any other
 * index throws when run, not when built.
 */
package u9;

import android.app.Activity;

/** Work on a screen, by index: 19 closes it. */
public final class ActivityRunnable implements Runnable {

    public final int index;
    public final Activity activity;

    public ActivityRunnable(int index, Activity activity) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (index) {
            case 19:
                activity.finish();
                break;
            default:
                throw new IllegalStateException("Unknown screen action " + index);
        }
    }
}
