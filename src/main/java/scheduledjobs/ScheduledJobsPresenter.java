/*
 * Splits the driver's scheduled jobs into those held by the driver and the rest, and shows the
 * chosen tab's jobs as rows with a date header before each new day. Everything is rebuilt through
 * load whenever the screen resumes, the tab or switch changes, or an acceptance starts or ends.
 * The presenter is also the list's callback, so rows is state shared with getItemCount,
 * getItemViewType and bind, and load replaces it before each refresh.
 */
package scheduledjobs;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import binding.TextBinder;

import ce.TextStyle;

import com.lanviren.taxi.newdriver.view.DriverScheduledJobActivity;

import driverjobs.ScheduledJobPresenter;

import es.com.yellow.taxi.barcelona.conductor.R;

import gg.Injector;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.ToLongFunction;

import lists.ListBinder;

import ml.ActivityLayoutHelper;

import mvp.Presenter;

import taxiserver.DispatchServer;
import taxiserver.Driver;
import taxiserver.DriverJobs;
import taxiserver.Job;

/**
 * The driver's scheduled jobs from the server stand-in, soonest first under a header for each day
 * of the server's area: in the first tab those offered to the driver, each with its accept
 * button, in the second the driver's own. A job the driver has not seen yet is marked new; a row
 * opens its job. The switch says whether scheduled jobs reach the driver while offline.
 */
public class ScheduledJobsPresenter implements Presenter, ListBinder.Callback<Object> {

    private final Activity activity;
    private final ScheduledJobsContract view;
    private final DriverJobs jobs;
    private final Driver driver;
    /**
     * The server's zone, so days and clock times follow it rather than the device's zone.
     */
    private final ZoneId zone;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Both formats take the device locale at construction; a later locale change does not reach
     * them.
     */
    private final DateTimeFormatter dayFormat = DateTimeFormatter.ofPattern("EEEE d MMMM", Locale.getDefault());
    private final DateTimeFormatter timeFormat = DateTimeFormatter.ofPattern("HH:mm", Locale.getDefault());

    /**
     * 0 shows the offered jobs; any other position shows the driver's own.
     */
    private int tab;
    /** The job whose acceptance is under way, or null. */
    private Job accepting;
    /** The rows: a LocalDate for a header, a job for an item. */
    private List<Object> rows = new ArrayList<>();

    public ScheduledJobsPresenter(Activity activity) {
        this.activity = activity;
        this.view = (ScheduledJobsContract) activity;
        Injector injector = Injector.get(activity);
        this.jobs = injector.server.driverJobs;
        this.driver = injector.signedInDriver();
        this.zone = injector.server.time.zone.toZoneId();
    }

    @Override
    public void onViewCreated() {
        // Without a signed-in driver the screen closes, and since load dereferences the driver,
        // onResume skips it too.
        if (driver == null) {
            activity.finish();
            return;
        }
        // The new value is stored on the driver, and load then sets the switch again from that
        // field.
        view.getOfflineJobsSwitch().setOnValueChanged(on -> {
            driver.receiveJobsWhenOffline = on;
            load();
        });
        view.getTabs().setOnTabSelected(position -> {
            tab = position;
            load();
        });
        view.getJobsList().setCallback(this);
    }

    @Override
    public void onResume() {
        if (driver != null) {
            load();
        }
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
    }

    private void load() {
        List<Job> offered = new ArrayList<>();
        List<Job> mine = new ArrayList<>();
        // A job counts as the driver's own only when driverOf returns this same driver object,
        // compared by identity; every other job counts as offered.
        for (Job job : jobs.scheduled(driver)) {
            (jobs.driverOf(job) == driver ? mine : offered).add(job);
        }
        view.getOfflineJobsSwitch().setValue(driver.receiveJobsWhenOffline);
        view.getTabs().setTitles(activity.getString(R.string.ScheduledJobs_Offered, offered.size()),
                activity.getString(R.string.ScheduledJobs_Mine, mine.size()));
        // Rows come from the tab's list in the order scheduled returns them; nothing here sorts
        // them.
        rows = rows(tab == 0 ? offered : mine, zone, job -> job.pickupAt);
        // The list is refreshed from the new rows before visibility changes; an empty tab hides
        // the list and shows that tab's own empty text.
        view.getJobsList().refresh();
        view.getJobsList().setVisible(!rows.isEmpty());
        view.getNoElementsText().setValue(activity.getString(tab == 0 ? R.string.ScheduledJobs_NoOffered
                : R.string.ScheduledJobs_NoMine));
        view.getNoElementsText().setVisible(rows.isEmpty());
    }

    /** A header before the first job of each day, by the time given, in the order given. */
    public static List<Object> rows(List<Job> jobs, ZoneId zone, ToLongFunction<Job> time) {
        List<Object> rows = new ArrayList<>();
        // Starting with no day means the first job always gets a header.
        LocalDate day = null;
        for (Job job : jobs) {
            LocalDate its = Instant.ofEpochMilli(time.applyAsLong(job)).atZone(zone).toLocalDate();
            // Only the previous row's day is compared. Jobs on day 1 at 09:00 and 18:00, then day
            // 2 at 08:00, give [day 1, job, job, day 2, job]; a day that comes back after another
            // day gets a second header.
            if (!its.equals(day)) {
                day = its;
                rows.add(its);
            }
            rows.add(job);
        }
        return rows;
    }

    /** The pickup and the final drop-off, each over two lines, and how many drop-offs there are. */
    public static void showStops(Activity activity, Job job, TextBinder pickup1, TextBinder pickup2, TextBinder count,
                                 TextBinder dropOff1, TextBinder dropOff2) {
        showAddress(job.stops.get(0).address, pickup1, pickup2);
        showAddress(job.stops.get(job.stops.size() - 1).address, dropOff1, dropOff2);
        // The count is every stop but the pickup, shown only when there is more than one drop-off:
        // three stops show 2, and two stops hide it.
        count.setValue(activity.getString(R.string.Jobs_DropOffs, job.stops.size() - 1));
        count.setVisible(job.stops.size() > 2);
    }

    private static void showAddress(String address, TextBinder line1, TextBinder line2) {
        int comma = address.indexOf(',');
        line1.setValue(comma < 0 ? address : address.substring(0, comma));
        line2.setValue(comma < 0 ? "" : address.substring(comma + 1).trim());
        line2.setVisible(comma >= 0);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The ordinal is the view type the list uses: 0 for a header, 1 for a job.
        return (rows.get(position) instanceof LocalDate ? ScheduledJobsContract.JobType.Header
                : ScheduledJobsContract.JobType.Item).ordinal();
    }

    @Override
    public void bind(int position, Object holder) {
        Object row = rows.get(position);
        if (row instanceof LocalDate) {
            ((ScheduledJobsContract.HeaderHolder) holder).getHeader().setValue(dayFormat.format((LocalDate) row));
            return;
        }
        Job job = (Job) row;
        ScheduledJobsContract.ItemHolder item = (ScheduledJobsContract.ItemHolder) holder;
        // Negative once the pickup time has passed.
        long left = job.pickupAt - System.currentTimeMillis();
        item.getTimeText().setValue(timeFormat.format(Instant.ofEpochMilli(job.pickupAt).atZone(zone)));
        // A past pickup is styled as an error; otherwise the arrow style marks a job that
        // DriverJobs.canStart allows.
        item.getTimeText().setTextStyle(left < 0 ? TextStyle.Kind.Error
                : DriverJobs.canStart(job) ? TextStyle.Kind.WithArrow : TextStyle.Kind.Normal);
        String when = left < 0 ? activity.getString(R.string.ScheduledJobs_Late)
                : activity.getString(R.string.ScheduledJobs_In, left / 3_600_000, left / 60_000 % 60);
        item.getTimeLeftText().setValue(jobs.isNew(driver, job) ? activity.getString(R.string.ScheduledJobs_New, when) : when);
        showStops(activity, job, item.getPickupLine1(), item.getPickupLine2(), item.getDropOffsCount(),
                item.getDropOffLine1(), item.getDropOffLine2());
        // Offered here means the job has no driver yet, so the driver's own jobs never show the
        // button; the job being accepted shows the progress bar in its place.
        boolean offered = jobs.driverOf(job) == null;
        item.getAcceptButton().setVisible(offered && job != accepting);
        // Each bind sets a new listener, so a recycled row accepts the job it now shows.
        item.getAcceptButton().setOnClickListener(v -> accept(job));
        item.getProgressBar().setVisible(job == accepting);
        ((RecyclerView.ViewHolder) holder).itemView.setOnClickListener(v -> activity.startActivity(
                new Intent(activity, DriverScheduledJobActivity.class).putExtra(ScheduledJobPresenter.JOB, jobs.number(job))));
    }

    private void accept(Job job) {
        // Set before the reload so the row swaps its button for the progress bar.
        accepting = job;
        load();
        // Posted to the main thread's queue, so the acceptance runs after this click returns;
        // onDestroy drops it if it has not run yet.
        handler.post(() -> {
            try {
                // A refusal shows that the offer is gone; in either case the mark is cleared and
                // the lists reload.
                jobs.accept(driver, job);
            } catch (DispatchServer.Refused e) {
                ActivityLayoutHelper.showMessage(activity, activity.getString(R.string.Offer_Gone));
            }
            accepting = null;
            load();
        });
    }
}
