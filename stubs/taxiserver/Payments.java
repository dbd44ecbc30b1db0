package taxiserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The dispatch server stand-in's payment desk: a finished job's fare broken into its parts by the
 * tariff, less the passenger's discount, and the payment the driver takes for it: cash, the car's
 * card terminal, or the passenger's card charged through the billing service (so refused unless
 * a test calls {@code Billing.answerPaid(true)}). Once the payment is recorded the driver may
 * rate the passenger.
 */
public class Payments {

    public static final String TERMINAL = "terminal";

    /** The parts of a fare, in the order shown. */
    public enum Part {
        BASE,
        DISTANCE,
        TIME,
        MINIMUM,
        DISCOUNT
    }

    public enum Outcome {
        PAID,
        DECLINED,
        NO_CARD
    }

    /** A payment taken for a job. */
    public static final class Record {
        public final Job job;
        /** Dispatch.CASH, Dispatch.CARD or TERMINAL. */
        public final String method;
        /** Cents. */
        public final int amount;
        public final Outcome outcome;

        Record(Job job, String method, int amount, Outcome outcome) {
            this.job = job;
            this.method = method;
            this.amount = amount;
            this.outcome = outcome;
        }
    }

    private final DispatchServer server;
    private final Map<Job, Integer> discounts = new HashMap<>();
    private final Map<Job, Integer> ratings = new HashMap<>();
    private final List<Record> records = new ArrayList<>();

    Payments(DispatchServer server) {
        this.server = server;
    }

    /** The dispatcher takes cents off the job's fare for its passenger (a promotion). */
    public synchronized void giveDiscount(Job job, int cents) {
        discounts.put(job, cents);
    }

    /** The parts of the finished job's fare, in cents, the discount negative; they add up to the total. */
    public synchronized Map<Part, Integer> breakdown(Job job) {
        Map<Part, Integer> parts = new LinkedHashMap<>();
        Map<String, Integer> rates = server.dispatch.tariff;
        parts.put(Part.BASE, rates.get("base"));
        parts.put(Part.DISTANCE, (int) Math.round(rates.get("per_km") * job.distance / 1000.0));
        parts.put(Part.TIME, (int) Math.round(rates.get("per_minute") * (job.finishedAt - job.startedAt) / 60_000.0));
        int sum = 0;
        for (int cents : parts.values()) {
            sum += cents;
        }
        if (job.fare > sum) {
            parts.put(Part.MINIMUM, job.fare - sum);
        }
        if (discount(job) > 0) {
            parts.put(Part.DISCOUNT, -discount(job));
        }
        return parts;
    }

    public synchronized int discount(Job job) {
        return Math.min(job.fare, discounts.getOrDefault(job, 0));
    }

    /** What the passenger pays: the fare less the discount. */
    public synchronized int total(Job job) {
        return job.fare - discount(job);
    }

    /** The driver's last finished job not yet paid, or null. */
    public synchronized Job toPay(Driver driver) {
        for (int i = driver.jobs.size() - 1; i >= 0; i--) {
            Job job = driver.jobs.get(i);
            if (job.state == Job.State.FINISHED && !isPaid(job)) {
                return job;
            }
        }
        return null;
    }

    /** The last payment taken for the job, or null before any was. */
    public synchronized Record record(Job job) {
        for (int i = records.size() - 1; i >= 0; i--) {
            if (records.get(i).job == job) {
                return records.get(i);
            }
        }
        return null;
    }

    private boolean isPaid(Job job) {
        for (Record record : records) {
            if (record.job == job && record.outcome == Outcome.PAID) {
                return true;
            }
        }
        return false;
    }

    /**
     * Takes the payment for the driver's finished job: cash and the terminal are paid; a card is
     * charged through billing, and a passenger with no card has none to charge.
     */
    public synchronized Record pay(Driver driver, Job job, String method) throws DispatchServer.Refused {
        if (job.state != Job.State.FINISHED || !driver.jobs.contains(job) || isPaid(job)) {
            throw new DispatchServer.Refused(DispatchServer.Refused.Reason.OUT_OF_ORDER);
        }
        Outcome outcome = Outcome.PAID;
        if (Dispatch.CARD.equals(method)) {
            Billing.Card card = job.passenger.card;
            outcome = card == null ? Outcome.NO_CARD
                    : server.billing.charge(card, total(job), Credit.CURRENCY, "Taxi ride").paid ? Outcome.PAID
                    : Outcome.DECLINED;
        }
        Record record = new Record(job, method, total(job), outcome);
        records.add(record);
        return record;
    }

    /** The driver's last payment record, or null. */
    public synchronized Record last(Driver driver) {
        for (int i = records.size() - 1; i >= 0; i--) {
            if (driver.jobs.contains(records.get(i).job)) {
                return records.get(i);
            }
        }
        return null;
    }

    /** Whether the driver may rate the job's passenger: once, after a payment was taken. */
    public synchronized boolean canRate(Driver driver, Job job) {
        return driver.jobs.contains(job) && !ratings.containsKey(job) && records.stream().anyMatch(r -> r.job == job);
    }

    /** The driver's stars (1 to 5) for the job's passenger. */
    public synchronized void rate(Driver driver, Job job, int stars) throws DispatchServer.Refused {
        if (!canRate(driver, job) || stars < 1 || stars > 5) {
            throw new DispatchServer.Refused(DispatchServer.Refused.Reason.OUT_OF_ORDER);
        }
        ratings.put(job, stars);
    }
}
