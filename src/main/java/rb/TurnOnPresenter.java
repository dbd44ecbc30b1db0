/*
 * Drives a prompt to turn on a device setting. The constructor reads the subject from the starting
 * Intent, and onViewCreated fills the icon, texts and both buttons from it. The positive button
 * opens the system settings screen. onResume runs again when the prompt returns to the front, so
 * it checks the setting then and closes with RESULT_OK if it is on. The negative button finishes
 * with no result set.
 */
package rb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.core.location.LocationManagerCompat;

import es.com.yellow.taxi.barcelona.conductor.R;

import jb.MvpView;

import vf.SafeClickListener;

/**
 * Asks to turn on what the starting Intent's {@link #EXTRA_SUBJECT} names (location when it
 * names nothing). The positive button opens its settings, the negative one gives up; the prompt
 * closes with RESULT_OK as soon as the thing is on when it comes to the front.
 */
public class TurnOnPresenter implements MvpView.Callback<TurnOnView> {

    /**
     * Holds a Subject constant's name, e.g. "AUTO_TIME", which the constructor passes to valueOf.
     */
    public static final String EXTRA_SUBJECT = "subject";

    /** What the prompt can ask for: its icon, texts, settings screen. */
    public enum Subject {
        LOCATION("location", R.string.TurnOn_Location_Title, R.string.TurnOn_Location_Message,
                Settings.ACTION_LOCATION_SOURCE_SETTINGS),
        AUTO_TIME("attention", R.string.TurnOn_AutoTime_Title, R.string.TurnOn_AutoTime_Message,
                Settings.ACTION_DATE_SETTINGS);

        public final String icon;
        public final int title;
        public final int message;
        public final String settings;

        Subject(String icon, int title, int message, String settings) {
            this.icon = icon;
            this.title = title;
            this.message = message;
            this.settings = settings;
        }

        /**
         * LOCATION asks LocationManager; any other subject reads the global AUTO_TIME setting,
         * where 1 means on and a missing value counts as 0, off.
         */
        public boolean isOn(Context context) {
            if (this == LOCATION) {
                return LocationManagerCompat.isLocationEnabled(
                        (LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
            }
            return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AUTO_TIME, 0) == 1;
        }
    }

    private final Activity activity;
    private final TurnOnView view;
    private final Subject subject;

    public TurnOnPresenter(Activity activity) {
        this.activity = activity;
        this.view = (TurnOnView) activity;
        String name = activity.getIntent().getStringExtra(EXTRA_SUBJECT);
        // The extra is optional, but a present name that matches no constant makes valueOf throw
        // IllegalArgumentException while the screen is created.
        this.subject = name == null ? Subject.LOCATION : Subject.valueOf(name);
    }

    @Override
    public void onViewCreated() {
        view.getIconView().setValue(subject.icon);
        view.getTitleView().setValue(activity.getString(subject.title));
        view.getMessageView().setValue(activity.getString(subject.message));
        view.getPositiveButton().setValue(activity.getString(R.string.General_Button_Settings));
        view.getPositiveButton().setOnClickListener(new SafeClickListener(
                () -> activity.startActivity(new Intent(subject.settings))));
        view.getNegativeButton().setValue(activity.getString(R.string.TurnOn_Button_NotNow));
        // Finishing here sets no result, so the caller gets RESULT_CANCELED.
        view.getNegativeButton().setOnClickListener(new SafeClickListener(activity::finish));
    }

    @Override
    public void onResume() {
        // Also runs on the first resume, so a setting that is already on closes the prompt before
        // the driver sees it.
        if (subject.isOn(activity)) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
