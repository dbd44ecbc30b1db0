/*
 * onViewCreated loads the job once and binds the labels and click handlers that do not change.
 * onResume and every action then call show, which re-reads the job's state from the jobs service,
 * sets which controls are visible, or closes the screen. The main-thread handler holds at most one
 * pending show, so the screen updates itself when the start window opens. onDestroy clears that
 * handler. The same job field also supplies the address list.
 */
package driverjobs;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import bh.DriverMapModel;

import com.lanviren.taxi.newdriver.view.DriverOnTheWayActivity;

import es.com.yellow.taxi.barcelona.conductor.R;

import gg.Injector;

import java.time.Instant;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import ml.ActivityLayoutHelper;

import taxiserver.Dispatch;
import taxiserver.DispatchServer;
import taxiserver.Driver;
import taxiserver.DriverJobs;
import taxiserver.Job;

import uk.AvatarPresenter;

/**
 * A scheduled job from the server stand-in, the one the Intent's {@link #JOB} numbers: its time
 * in the server's area (with a hint where the device keeps another time), the addresses, also on
 * the map, the passenger and the note, the fare and the channel. Offered to the driver, the
 * accept slider takes it; once the driver's, the passenger can be called or messaged and cancel
 * gives it back. From {@link DriverJobs#START_BEFORE_MS} before its time the start slider makes
 * it the current trip, while the time line runs up to its time. A job no longer offered to the
 * driver closes the screen. The driver has seen the job once the driver touches the screen.
 */
public class ScheduledJobPresenter implements ScheduledJobView.Presenter {

    /** The job's number on the server. */
    public static final String JOB = "job";

    private final Activity activity;
    private final ScheduledJobView view;
    private final DriverJobs jobs;
    private final Driver driver;
    private final TimeZone zone;
    /**
     * Every show clears this handler before it may post, and onDestroy clears it, so no show runs
     * after the screen is gone.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final DateTimeFormatter dateFormat = DateTimeFormatter.ofPattern("EEEE d MMMM, HH:mm", Locale.getDefault());
    /**
     * Stays null until onViewCreated finds the job. onResume and onUserActivity do nothing while
     * it is null.
     */
    private Job job;

    public ScheduledJobPresenter(Activity activity) {
        this.activity = activity;
        this.view = (ScheduledJobView) activity;
        Injector injector = Injector.get(activity);
        this.jobs = injector.server.driverJobs;
        this.driver = injector.signedInDriver();
        this.zone = injector.server.time.zone;
    }

    @Override
    public void onViewCreated() {
        // -1 is asked for when the Intent has no number. With no signed-in driver, or no job
        // found, the screen closes before anything is bound.
        job = driver == null ? null : jobs.job(activity.getIntent().getIntExtra(JOB, -1));
        if (job == null) {
            activity.finish();
            return;
        }
        view.passengerName().setValue(job.passenger.name);
        new AvatarPresenter(activity, view, null).show(view.passengerPhoto(), job.passenger.photo);
        view.messageText().setValue(job.passenger.note);
        view.messageText().setVisible(job.passenger.note != null && !job.passenger.note.isEmpty());
        view.channelInfo().setValue(job.channel);
        // The fare is kept in hundredths, so 1250 is passed to the string resource as 12.5.
        view.cost().setValue(activity.getString(R.string.Trip_Money, job.fare / 100.0));
        view.costType().setValue(activity.getString(Dispatch.CARD.equals(job.payment)
                ? R.string.Trip_Payment_Card : R.string.Trip_Payment_Cash));
        // The pickup instant is shown in the server area's zone, not the device's.
        view.date().setValue(dateFormat.format(Instant.ofEpochMilli(job.pickupAt).atZone(zone.toZoneId())));
        view.localTimeHint().setValue(activity.getString(R.string.ScheduledJob_LocalTime, zone.getID()));
        // The offsets are compared at the pickup instant, so a daylight-saving difference on that
        // date also shows the hint. For example, a server offset of +1h and a device offset of 0
        // show it.
        view.localTimeHint().setVisible(zone.getOffset(job.pickupAt) != TimeZone.getDefault().getOffset(job.pickupAt));
        view.priceMultiplier().setVisible(false);
        view.refreshAddresses();
        view.setMapCallback(map -> DriverMapModel.showJob(map, driver, job, -1));

        view.callButton().setValue(activity.getString(R.string.Trip_Call));
        view.callButton().setOnClickListener(v -> view.openCall(job.passenger.phone));
        view.messageButton().setValue(activity.getString(R.string.Trip_Message));
        view.messageButton().setOnClickListener(v -> view.openMessage(job.passenger.phone));
        view.cancelButton().setValue(activity.getString(R.string.ScheduledJob_GiveBack));
        view.cancelButton().setOnClickListener(v -> giveBack());
        // See later only closes the screen and sends nothing to the server.
        view.seeLaterButton().setOnClickListener(v -> activity.finish());
        view.acceptSlider().setValue(activity.getString(R.string.Offer_Accept));
        view.acceptSlider().setOnClickListener(v -> accept());
        view.startSlider().setValue(activity.getString(R.string.ScheduledJob_Start));
        view.startSlider().setOnClickListener(v -> start());
    }

    @Override
    public void onResume() {
        if (job != null) {
            show();
        }
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onUserActivity() {
        if (job != null) {
            jobs.markSeen(driver, job);
        }
    }

    private void show() {
        // Drops any pending re-show so this call and a scheduled one do not pile up.
        handler.removeCallbacksAndMessages(null);
        boolean mine = jobs.driverOf(job) == driver;
        // && binds tighter than ||. The screen closes when the job is no longer SCHEDULED, or when
        // it is neither the driver's nor among the jobs offered to the driver.
        if (job.state != Job.State.SCHEDULED || !mine && !jobs.scheduled(driver).contains(job)) {
            ActivityLayoutHelper.showMessage(activity, activity.getString(R.string.Offer_Gone));
            activity.finish();
            return;
        }
        view.passengerInfo().setVisible(true);
        view.callButton().setVisible(mine);
        view.messageButton().setVisible(mine);
        view.cancelButton().setVisible(mine);
        view.acceptSlider().setVisible(!mine);
        // Re-enabled on each show, so the slider is usable again after a redraw.
        view.acceptSlider().setEnabled(true);
        // The start window opens START_BEFORE_MS before pickup. With a 10:00 pickup and a
        // 30-minute window, opens is 9:30.
        long opens = job.pickupAt - DriverJobs.START_BEFORE_MS;
        boolean open = DriverJobs.canStart(job);
        view.startSlider().setVisible(mine);
        view.startSlider().setEnabled(open);
        view.timeLine().setVisible(mine && open);
        if (mine && open) {
            // The line spans the whole window, and the second argument is the time already used.
            // Opened at 9:30 and shown at 9:35, it starts 5 minutes in.
            view.timeLine().view.start(DriverJobs.START_BEFORE_MS, System.currentTimeMillis() - opens, false);
        } else if (mine) {
            // When the job is the driver's but the window is not open, show runs again when it
            // opens, so the start slider turns on without a touch.
            handler.postDelayed(this::show, opens - System.currentTimeMillis());
        }
    }

    private void accept() {
        try {
            // On success, show redraws with the job now the driver's, which swaps the accept
            // slider for call, message, cancel and start. A refusal means the offer is gone, so
            // the screen closes.
            jobs.accept(driver, job);
            show();
        } catch (DispatchServer.Refused e) {
            ActivityLayoutHelper.showMessage(activity, activity.getString(R.string.Offer_Gone));
            activity.finish();
        }
    }

    private void start() {
        try {
            // Only a start the server accepts leaves for the trip screen. A refusal shows the busy
            // message and keeps this screen, redrawn.
            jobs.start(driver, job);
            activity.startActivity(new Intent(activity, DriverOnTheWayActivity.class));
            activity.finish();
        } catch (DispatchServer.Refused e) {
            ActivityLayoutHelper.showMessage(activity, activity.getString(R.string.ScheduledJob_Busy));
            show();
        }
    }

    private void giveBack() {
        try {
            // A refusal just redraws, without a message, so the screen shows whatever state the
            // server reports.
            jobs.giveBack(driver, job);
            activity.finish();
        } catch (DispatchServer.Refused e) {
            show();
        }
    }

    @Override
    public List<String> getAddresses() {
        // The stops' addresses in order. Before the job is loaded this is an empty list, not null.
        List<String> addresses = new ArrayList<>();
        if (job != null) {
            for (Dispatch.Stop stop : job.stops) {
                addresses.add(stop.address);
            }
        }
        return addresses;
    }

    @Override
    public int getPassed() {
        // A scheduled job has no stops behind it yet.
        return 0;
    }
}
