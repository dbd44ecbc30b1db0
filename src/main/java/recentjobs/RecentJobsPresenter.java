/*
 * Lists the driver's finished jobs under day headers. onViewCreated builds the rows once through
 * ScheduledJobsPresenter.rows, keyed on each job's finishedAt in the server's zone. The result
 * mixes LocalDate headers and Job rows in one List of Object, and getItemViewType and bind tell
 * them apart with instanceof. Each job row takes its payment label from paymentStatus, which is
 * public and static, so other screens can call it too.
 */
package recentjobs;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.lanviren.taxi.newdriver.view.DriverRecentOrderActivity;

import es.com.yellow.taxi.barcelona.conductor.R;

import gg.Injector;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import lists.ListBinder;

import mvp.Presenter;

import recentorder.RecentOrderPresenter;

import scheduledjobs.ScheduledJobsPresenter;

import taxiserver.Dispatch;
import taxiserver.Driver;
import taxiserver.DriverJobs;
import taxiserver.Job;
import taxiserver.Payments;

/**
 * The driver's finished jobs from the server stand-in, the last finished first, under a header for
 * each day of the server's area; a row opens the job's details. With none, the "no orders" text.
 */
public class RecentJobsPresenter implements Presenter, ListBinder.Callback<Object> {

    private final Activity activity;
    private final RecentJobsView view;
    private final DriverJobs jobs;
    private final Driver driver;
    /**
     * The server's time zone, used for both the day grouping and the time shown, so the two agree
     * even when the device is set to another zone.
     */
    private final ZoneId zone;
    /**
     * Both patterns take day and month names from the device locale; the time pattern is 24-hour
     * with two-digit hours and minutes.
     */
    private final DateTimeFormatter dayFormat = DateTimeFormatter.ofPattern("EEEE d MMMM", Locale.getDefault());
    private final DateTimeFormatter timeFormat = DateTimeFormatter.ofPattern("HH:mm", Locale.getDefault());
    private List<Object> rows = new ArrayList<>();

    public RecentJobsPresenter(Activity activity) {
        this.activity = activity;
        this.view = (RecentJobsView) activity;
        Injector injector = Injector.get(activity);
        this.jobs = injector.server.driverJobs;
        this.driver = injector.signedInDriver();
        this.zone = injector.server.time.zone.toZoneId();
    }

    @Override
    public void onViewCreated() {
        // With no driver, an empty list goes in, so no rows are built and the "no orders" text
        // shows.
        rows = ScheduledJobsPresenter.rows(driver == null ? new ArrayList<>() : jobs.finished(driver), zone,
                job -> job.finishedAt);
        view.getJobsList().setCallback(this);
        view.getNoJobsText().setValue(activity.getString(R.string.RecentJobs_NoOrders));
        view.getNoJobsText().setVisible(rows.isEmpty());
    }

    /** How the job was paid, as the payment desk recorded it. */
    public static String paymentStatus(Activity activity, Job job) {
        // No record means the job counts as not paid; a record with any outcome other than PAID
        // counts as refused.
        Payments.Record record = Injector.get(activity).server.payments.record(job);
        if (record == null) {
            return activity.getString(R.string.RecentJob_Status_NotPaid);
        }
        if (record.outcome != Payments.Outcome.PAID) {
            return activity.getString(R.string.RecentJob_Status_Refused);
        }
        // For paid jobs the method picks the label: card, terminal, or cash for anything else,
        // including a null method.
        return activity.getString(Dispatch.CARD.equals(record.method) ? R.string.Trip_Payment_Card
                : Payments.TERMINAL.equals(record.method) ? R.string.RecentJob_Status_Terminal : R.string.Trip_Payment_Cash);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The ordinal of HEADER or JOB is the view type, so the list must create the matching
        // holder for each ordinal that bind casts to.
        return (rows.get(position) instanceof LocalDate ? RecentJobsView.Type.HEADER : RecentJobsView.Type.JOB).ordinal();
    }

    @Override
    public void bind(int position, Object holder) {
        Object row = rows.get(position);
        if (row instanceof LocalDate) {
            ((RecentJobsView.HeaderItem) holder).getHeaderText().setValue(dayFormat.format((LocalDate) row));
            return;
        }
        Job job = (Job) row;
        RecentJobsView.JobItem item = (RecentJobsView.JobItem) holder;
        // finishedAt is epoch milliseconds, shown as hour and minute in the server's zone.
        item.getTimeView().setValue(timeFormat.format(Instant.ofEpochMilli(job.finishedAt).atZone(zone)));
        ScheduledJobsPresenter.showStops(activity, job, item.getPickupLine1View(), item.getPickupLine2View(),
                item.getDropoffsCountView(), item.getDropOffLine1View(), item.getDropOffLine2View());
        // The fare is in cents, so a fare of 1250 is passed to the string as 12.5.
        item.getCostView().setValue(activity.getString(R.string.Trip_Money, job.fare / 100.0));
        // Distance is in metres and duration in whole minutes by integer division, so 5400 metres
        // and 1,530,000 ms give 5.4 and 25.
        item.getDistanceDurationView().setValue(activity.getString(R.string.Jobs_DistanceDuration,
                job.distance / 1000.0, (job.finishedAt - job.startedAt) / 60_000));
        // The payment record is read again on every bind, so a status that changed since the list
        // opened shows once the row is bound again; the row's click opens the job by its number.
        item.status().setValue(paymentStatus(activity, job));
        ((RecyclerView.ViewHolder) holder).itemView.setOnClickListener(v -> activity.startActivity(
                new Intent(activity, DriverRecentOrderActivity.class).putExtra(RecentOrderPresenter.JOB, jobs.number(job))));
    }
}
