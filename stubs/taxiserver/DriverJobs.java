package taxiserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The dispatch server stand-in's desk for the drivers' scheduled and finished jobs. Passengers
 * book rides for a later time; such a booking is offered to every driver who takes its channel
 * and is online or receives jobs when offline, until its time or until one of them accepts it.
 * Its driver may give it back, or start it from {@link #START_BEFORE_MS} before its time: it
 * becomes the driver's current job, on its way to the pickup. Jobs are known to the screens by
 * number.
 */
public class DriverJobs {

    /** How long before its time a scheduled job may be started. */
    public static final long START_BEFORE_MS = 30 * 60_000L;

    private final Dispatch dispatch;
    private final List<Job> bookings = new ArrayList<>();
    private final Map<Job, Driver> takenBy = new HashMap<>();
    private final Map<Job, Set<Driver>> seenBy = new HashMap<>();
    private final List<Job> numbered = new ArrayList<>();

    DriverJobs(Dispatch dispatch) {
        this.dispatch = dispatch;
    }

    /** A passenger books a ride to be picked up at {@code at} (wall-clock ms); the fare is estimated. */
    public synchronized Job book(Dispatch.Passenger passenger, String channel, String payment, long at, Dispatch.Stop... stops) {
        if (stops.length < 2) {
            throw new IllegalArgumentException("A ride needs a pickup and a drop-off");
        }
        Job job = new Job(Job.State.SCHEDULED);
        job.passenger = passenger;
        job.channel = channel;
        job.payment = payment;
        job.stops.addAll(Arrays.asList(stops));
        job.distance = Dispatch.routeDistance(job.stops, stops.length - 1);
        job.fare = dispatch.fare(job.distance, job.distance * 60_000L / Dispatch.METRES_PER_MINUTE);
        job.pickupAt = at;
        bookings.add(job);
        return job;
    }

    /** The scheduled jobs offered to the driver and the driver's own, soonest first. */
    public synchronized List<Job> scheduled(Driver driver) {
        List<Job> jobs = new ArrayList<>();
        for (Job job : bookings) {
            if (job.state == Job.State.SCHEDULED && (takenBy.get(job) == driver || isOffered(driver, job))) {
                jobs.add(job);
            }
        }
        jobs.sort(Comparator.comparingLong(job -> job.pickupAt));
        return jobs;
    }

    private boolean isOffered(Driver driver, Job job) {
        return !takenBy.containsKey(job) && job.pickupAt > System.currentTimeMillis()
                && driver.channels.contains(job.channel) && (driver.online || driver.receiveJobsWhenOffline);
    }

    /** The driver who accepted the scheduled job, or null. */
    public synchronized Driver driverOf(Job job) {
        return takenBy.get(job);
    }

    /** Whether the driver has not yet seen the job. */
    public synchronized boolean isNew(Driver driver, Job job) {
        Set<Driver> seen = seenBy.get(job);
        return seen == null || !seen.contains(driver);
    }

    public synchronized void markSeen(Driver driver, Job job) {
        seenBy.computeIfAbsent(job, key -> new HashSet<>()).add(driver);
    }

    /** The driver takes an offered scheduled job; refused when it is no longer offered to the driver. */
    public synchronized void accept(Driver driver, Job job) throws DispatchServer.Refused {
        if (job.state != Job.State.SCHEDULED || !isOffered(driver, job)) {
            throw new DispatchServer.Refused(DispatchServer.Refused.Reason.OFFER_GONE);
        }
        takenBy.put(job, driver);
        driver.jobs.add(job);
    }

    /** The driver gives the scheduled job back; it is offered again. */
    public synchronized void giveBack(Driver driver, Job job) throws DispatchServer.Refused {
        if (job.state != Job.State.SCHEDULED || takenBy.get(job) != driver) {
            throw new DispatchServer.Refused(DispatchServer.Refused.Reason.OUT_OF_ORDER);
        }
        takenBy.remove(job);
        driver.jobs.remove(job);
    }

    /** Whether the job's driver may start it now. */
    public static boolean canStart(Job job) {
        return System.currentTimeMillis() >= job.pickupAt - START_BEFORE_MS;
    }

    /**
     * The driver starts the scheduled job: it becomes the driver's current job, on its way to the
     * pickup. Refused before its time and while the driver is on another job.
     */
    public synchronized void start(Driver driver, Job job) throws DispatchServer.Refused {
        if (job.state != Job.State.SCHEDULED || takenBy.get(job) != driver || !canStart(job)
                || dispatch.currentJob(driver) != null) {
            throw new DispatchServer.Refused(DispatchServer.Refused.Reason.OUT_OF_ORDER);
        }
        job.state = Job.State.ACTIVE;
        job.step = Job.Step.TO_PICKUP;
    }

    /** The driver's finished jobs, the last finished first. */
    public synchronized List<Job> finished(Driver driver) {
        List<Job> jobs = new ArrayList<>();
        for (Job job : driver.jobs) {
            if (job.state == Job.State.FINISHED) {
                jobs.add(job);
            }
        }
        jobs.sort(Comparator.comparingLong((Job job) -> job.finishedAt).reversed());
        return jobs;
    }

    /** The job's number, given the first time it is asked for. */
    public synchronized int number(Job job) {
        if (!numbered.contains(job)) {
            numbered.add(job);
        }
        return numbered.indexOf(job);
    }

    /** The job of that number, or null. */
    public synchronized Job job(int number) {
        return number >= 0 && number < numbered.size() ? numbered.get(number) : null;
    }
}
