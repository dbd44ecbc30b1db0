/*
 * Loads one finished job by the number in the Intent's JOB extra, fills the detail view once in
 * onViewCreated, and keeps what two lists later read. The fee breakdown becomes two parallel
 * lists, names and cents, that getItemCount and bind read by position once feeRows has this
 * presenter as its callback. getAddresses reads the stops of the kept job and gives an empty list
 * until onViewCreated has loaded one. The screen closes itself when no driver is signed in, or the
 * job is missing, unfinished or not among the driver's jobs.
 */
package recentorder;

import android.app.Activity;

import addresslist.AddressListAdapter;

import bh.DriverMapModel;

import binding.TextBinder;

import es.com.yellow.taxi.barcelona.conductor.R;

import gg.Injector;

import inforow.InfoRowView;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import lists.ListBinder;

import mvp.Presenter;

import payment.PaymentPresenter;

import recentjobs.RecentJobsPresenter;

import taxiserver.Dispatch;
import taxiserver.Driver;
import taxiserver.Job;
import taxiserver.Payments;

import uk.AvatarPresenter;

/**
 * A finished job of the driver's from the server stand-in, the one the Intent's {@link #JOB}
 * numbers: its addresses, also on the map, the passenger, when it ended, how it was paid, the
 * fare and its parts by the tariff (which add up to it), the channel, distance and duration. The
 * stand-in's jobs have no tips, extras, cancellation fee or price multiplier: those stay hidden.
 */
public class RecentOrderPresenter implements Presenter, AddressListAdapter.Source, ListBinder.Callback<InfoRowView> {

    /** The job's number on the server. */
    public static final String JOB = "job";

    private final Activity activity;
    private final RecentOrderView view;
    private final Injector injector;
    private final Driver driver;
    /**
     * Parallel to feeCents: index i of both lists describes the same breakdown row; both are
     * filled only in onViewCreated and read only by bind.
     */
    private final List<String> feeNames = new ArrayList<>();
    private final List<Long> feeCents = new ArrayList<>();
    private Job job;

    public RecentOrderPresenter(Activity activity) {
        this.activity = activity;
        this.view = (RecentOrderView) activity;
        this.injector = Injector.get(activity);
        this.driver = injector.signedInDriver();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated() {
        // A missing extra gives -1; with no signed-in driver the job stays null, so the check
        // below finishes the screen.
        job = driver == null ? null : injector.server.driverJobs.job(activity.getIntent().getIntExtra(JOB, -1));
        // job == null is tested first, which also covers a missing driver, so driver.jobs is
        // touched only when a driver exists.
        if (job == null || job.state != Job.State.FINISHED || !driver.jobs.contains(job)) {
            activity.finish();
            return;
        }
        // The finish time is shown in the server's time zone, not the device's.
        ZoneId zone = injector.server.time.zone.toZoneId();
        view.setMapCallback(map -> DriverMapModel.showJob(map, driver, job, -1));
        new AvatarPresenter(activity, view, null).show(view.passengerAvatar(), job.passenger.photo);
        view.passengerName().setValue(job.passenger.name);
        view.date().setValue(DateTimeFormatter.ofPattern("d MMMM yyyy, HH:mm", Locale.getDefault())
                .format(Instant.ofEpochMilli(job.finishedAt).atZone(zone)));
        view.paymentStatus().setValue(RecentJobsPresenter.paymentStatus(activity, job));
        view.totalCost().setValue(money(injector.server.payments.total(job)));
        view.channelName().setValue(job.channel);
        // Distance divided by 1000.0 keeps its fraction (12345 gives 12.345); minutes use integer
        // division, so 1,530,000 ms gives 25, not 25.5.
        view.distanceDuration().setValue(activity.getString(R.string.Jobs_DistanceDuration,
                job.distance / 1000.0, (job.finishedAt - job.startedAt) / 60_000));
        for (TextBinder none : new TextBinder[]{view.tips(), view.extras(), view.cancellationFee(), view.priceMultiplier()}) {
            none.setVisible(false);
        }

        // Each part's ordinal picks its label from PART_NAMES, and the same distance and minutes
        // are passed so labels that format them can show them; the map's iteration order sets the
        // row order.
        for (Map.Entry<Payments.Part, Integer> part : injector.server.payments.breakdown(job).entrySet()) {
            feeNames.add(activity.getString(PaymentPresenter.PART_NAMES[part.getKey().ordinal()],
                    job.distance / 1000.0, (job.finishedAt - job.startedAt) / 60_000));
            // Widened from Integer to long to match money.
            feeCents.add((long) part.getValue());
        }
        // Set last, after both lists are full, so the list reads the final row count.
        view.feeRows().setCallback(this);
    }

    private String money(long cents) {
        // cents / 100.0 keeps the fraction: 1250 gives 12.5, which the Trip_Money string then
        // formats.
        return activity.getString(R.string.Trip_Money, cents / 100.0);
    }

    @Override
    public int getItemCount() {
        return feeNames.size();
    }

    @Override
    public void bind(int position, InfoRowView row) {
        row.name().setValue(feeNames.get(position));
        row.value().setValue(money(feeCents.get(position)));
    }

    @Override
    public List<String> getAddresses() {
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
        return 0;
    }
}
