package ek;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import es.com.yellow.taxi.barcelona.conductor.R;

import fi.TimePresenter;
import fi.TimeState;

import gg.Injector;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import vf.SafeClickListener;

/**
 * Checks the device's clock and time zone against the dispatch server's time and the zone of its
 * area, each time the screen comes to the front and on "Verify again". The clock is right within
 * {@link #MAX_SKEW_MS}; the zone is right when it is as far from GMT as the area's is now. A right
 * clock closes the screen; a wrong one shows the right time and zone and what to change.
 */
public class SyncTimePresenter extends TimePresenter<SyncTimeView> {

    /** The most the device's clock may be off the server's, either way. */
    public static final long MAX_SKEW_MS = 60 * 1000;

    private final Injector injector;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SyncTimePresenter(Activity activity) {
        super(activity);
        this.injector = Injector.get(activity);
    }

    @Override
    public void onViewCreated() {
        view.getVerifyAgainButton().setOnClickListener(new SafeClickListener(this::check));
    }

    @Override
    public void onResume() {
        check();
    }

    /** The server's time is asked for as a round trip: the working text shows until it comes. */
    private void check() {
        view.getWorkingView().setText(activity.getString(R.string.SyncTime_Working));
        view.getWorkingView().setVisible(true);
        view.getSettingsButton().setEnabled(false);
        view.getVerifyAgainButton().setEnabled(false);
        handler.post(this::compare);
    }

    private void compare() {
        if (activity.isFinishing()) {
            return;
        }
        state = new TimeState(injector.server.time.now(), injector.server.time.zone);
        long skew = System.currentTimeMillis() - state.time;
        TimeZone deviceZone = TimeZone.getDefault();
        boolean zoneRight = deviceZone.getOffset(state.time) == state.zone.getOffset(state.time);
        if (zoneRight && Math.abs(skew) <= MAX_SKEW_MS) {
            activity.finish();
            return;
        }
        view.getWorkingView().setVisible(false);
        view.getSettingsButton().setEnabled(true);
        view.getVerifyAgainButton().setEnabled(true);

        DateFormat format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
        format.setTimeZone(state.zone);
        view.getCorrectTimeView().setValue(
                activity.getString(R.string.SyncTime_CorrectTime, format.format(new Date(state.time))));
        view.getCorrectTimezoneView().setValue(
                activity.getString(R.string.SyncTime_CorrectTimezone, zoneName(state.zone, state.time)));
        view.getIncorrectTimezoneView().setVisible(!zoneRight);
        view.getIncorrectTimezoneView().setValue(
                activity.getString(R.string.SyncTime_IncorrectTimezone, zoneName(deviceZone, state.time)));
        int message = !zoneRight ? R.string.SyncTime_Message_Timezone
                : skew > 0 ? R.string.SyncTime_Message_Ahead : R.string.SyncTime_Message_Behind;
        view.getMessageView().setValue(activity.getString(message));
    }

    /** The zone's id and its offset from GMT at the given time, e.g. "Europe/Madrid (GMT+01:00)". */
    static String zoneName(TimeZone zone, long time) {
        int minutes = zone.getOffset(time) / 60000;
        return String.format(Locale.ROOT, "%s (GMT%s%02d:%02d)", zone.getID(), minutes < 0 ? "-" : "+",
                Math.abs(minutes) / 60, Math.abs(minutes) % 60);
    }
}
