/*
 * Starts three screens by class name from the given activity, and all three public methods go
 * through one helper. The helper drops the request once the fragment manager has saved its state.
 * When no activity matches the name, it shows a message through the main UI instead.
 */
package navigation;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import androidx.fragment.app.FragmentManager;

import es.com.yellow.taxi.barcelona.conductor.R;

import ui.DriverMainUi;

/**
 * Opens the screens the main screen leads to, while the main screen is in front.
 */
public class Navigator {

    /**
     * These names are resolved against the activity's own package at start time, so a wrong name
     * shows up only as the missing-screen message.
     */
    static final String CHANNELS = "com.lanviren.taxi.newdriver.view.DriverSelectChannelsActivity";
    static final String TRIP = "com.lanviren.taxi.newdriver.view.DriverOnTheWayActivity";
    static final String SCHEDULED_JOBS = "com.lanviren.taxi.newdriver.view.DriverScheduledJobsActivity";

    public final Activity activity;
    public final DriverMainUi ui;
    public final FragmentManager fragments;

    public Navigator(Activity activity, DriverMainUi ui, FragmentManager fragments) {
        this.activity = activity;
        this.ui = ui;
        this.fragments = fragments;
    }

    public void openChannels() {
        open(CHANNELS);
    }

    public void openTrip() {
        open(TRIP);
    }

    public void openScheduledJobs() {
        open(SCHEDULED_JOBS);
    }

    private void open(String screen) {
        // Once state is saved, the start is skipped silently and no message is shown.
        if (fragments.isStateSaved()) {
            return;
        }
        try {
            activity.startActivity(new Intent().setClassName(activity, screen));
        } catch (ActivityNotFoundException e) {
            ui.showMessage(activity.getString(R.string.Main_Message_ScreenMissing));
        }
    }

    /** A screen to go to, as the credit screens name their presenter type. */
    public interface Route<T> {
    }
}
