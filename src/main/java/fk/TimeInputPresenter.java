/*
 * Reads the minutes the driver types, checks them against MIN..MAX and, when they fit, records
 * them as the current job's pickup time through the dispatch object, keeping the resulting pickup
 * instant and the default zone in the inherited state. The job is looked up once in the
 * constructor. onViewCreated closes the screen when there is no job, and otherwise wires the
 * button so that each click runs take().
 */
package fk;

import android.app.Activity;
import android.widget.EditText;

import es.com.yellow.taxi.barcelona.conductor.R;

import fi.TimePresenter;
import fi.TimeState;

import gg.Injector;

import java.util.TimeZone;

import ml.ActivityLayoutHelper;

import taxiserver.Dispatch;
import taxiserver.DispatchServer;
import taxiserver.Job;

/**
 * Takes the minutes the driver types until being at the current job's pickup and sends the
 * time to the dispatch stand-in; a number out of {@link #MIN}..{@link #MAX} is not sent.
 */
public class TimeInputPresenter extends TimePresenter<TimeInputView> {

    public static final int MIN = 1, MAX = 180;

    private final Dispatch dispatch;
    private final Job job;

    public TimeInputPresenter(Activity activity) {
        super(activity);
        Injector injector = Injector.get(activity);
        this.dispatch = injector.server.dispatch;
        // Null when nobody is signed in, and onViewCreated then closes the screen.
        this.job = injector.signedInDriver() == null ? null : dispatch.currentJob(injector.signedInDriver());
    }

    @Override
    public void onViewCreated() {
        if (job == null) {
            activity.finish();
            return;
        }
        view.getLabelView().setValue(activity.getString(R.string.TimeInput_Label, MIN, MAX));
        view.getInputButton().setValue(activity.getString(R.string.TimeInput_Button));
        view.getInputButton().setOnClickListener(v -> take());
    }

    private void take() {
        int minutes;
        try {
            minutes = Integer.parseInt(((EditText) view.getEditView().view).getText().toString().trim());
        } catch (NumberFormatException e) {
            // Empty or non-numeric text becomes 0, which the range check below rejects, so "abc"
            // gets the same message as "0".
            minutes = 0;
        }
        // Only an out-of-range number keeps the screen open for another try: with MIN 1 and MAX
        // 180, " 15 " passes after trim but 181 does not, while a taken or refused time both reach
        // finish.
        if (minutes < MIN || minutes > MAX) {
            ActivityLayoutHelper.showMessage(activity, activity.getString(R.string.TimeInput_Label, MIN, MAX));
            return;
        }
        try {
            dispatch.setPickupTime(job, minutes);
            state = new TimeState(job.pickupAt, TimeZone.getDefault());
        } catch (DispatchServer.Refused e) {
            ActivityLayoutHelper.showMessage(activity, activity.getString(R.string.Trip_Refused));
        }
        activity.finish();
    }
}
