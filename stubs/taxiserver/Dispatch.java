package taxiserver;

import android.os.SystemClock;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The dispatch desk of the dispatch server stand-in. Passengers book rides; a booking is offered
 * for {@link #OFFER_MS} to the nearest online driver whose device listens, who takes its channel,
 * has its pickup within the working radius and is free (no active job, or only one on its way to
 * the drop-off); a declined or run-out offer goes to the next such driver, and a booking nobody
 * can take waits. An accepted job goes through its steps in order; its fare comes from the
 * tariff ({@code tariff.txt}) by distance and time. The job's chat is kept here.
 */
public class Dispatch {

    /** How long a driver has to accept an offer. */
    public static final long OFFER_MS = 30_000;

    /** Metres a minute the estimates drive at. */
    public static final int METRES_PER_MINUTE = 400;

    public static final String CASH = "cash", CARD = "card";

    /** Cents, by name: base, per_km, per_minute, minimum. */
    public final Map<String, Integer> tariff = new HashMap<>();

    /** Bookings no driver can take now, oldest first. */
    public final List<Job> waiting = new ArrayList<>();

    private final Shifts shifts;
    private final Map<Driver, Listener> devices = new LinkedHashMap<>();
    private final Map<Driver, Offer> offers = new HashMap<>();
    private final Map<Job, Set<Driver>> offered = new HashMap<>();
    /** SystemClock.elapsedRealtime() at which each trip on its way started; the taximeter's clock. */
    private final Map<Job, Long> tripStarts = new HashMap<>();

    /** A driver's device, told of the offers made to the driver. */
    public interface Listener {
        void onOffer(Offer offer);
    }

    public static final class Stop {
        public final String address;
        public final double latitude, longitude;

        public Stop(String address, double latitude, double longitude) {
            this.address = address;
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    public static final class Passenger {
        public final String name, phone;
        /** What the passenger told the driver when booking; may be empty. */
        public final String note;
        /** The passenger's photo as an image file, or null. */
        public byte[] photo;
        /** The card the passenger's card rides are charged to, or null. */
        public Billing.Card card;

        public Passenger(String name, String phone, String note) {
            this.name = name;
            this.phone = phone;
            this.note = note;
        }
    }

    public static final class Message {
        public final String text;
        /** Wall-clock milliseconds. */
        public final long time;
        public final boolean fromPassenger;

        Message(String text, boolean fromPassenger) {
            this.text = text;
            this.time = System.currentTimeMillis();
            this.fromPassenger = fromPassenger;
        }
    }

    public static final class Offer {
        public final Job job;
        public final Driver driver;
        /** SystemClock.elapsedRealtime() at which the offer runs out. */
        public final long expiresAt;

        Offer(Job job, Driver driver, long expiresAt) {
            this.job = job;
            this.driver = driver;
            this.expiresAt = expiresAt;
        }
    }

    Dispatch(Shifts shifts) {
        this.shifts = shifts;
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                Dispatch.class.getResourceAsStream("tariff.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                String[] pair = line.trim().split("\\s+");
                if (pair.length == 2 && !line.startsWith("#")) {
                    tariff.put(pair[0], Integer.parseInt(pair[1]));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The driver's device listens for offers; null stops it. Waiting bookings are tried again. */
    public synchronized void listen(Driver driver, Listener listener) {
        if (listener == null) {
            devices.remove(driver);
            return;
        }
        devices.put(driver, listener);
        for (Job job : new ArrayList<>(waiting)) {
            offer(job);
        }
    }

    /** A passenger books a ride through the channel; the estimated fare is the job's until it ends. */
    public synchronized Job book(Passenger passenger, String channel, String payment, Stop... stops) {
        if (stops.length < 2) {
            throw new IllegalArgumentException("A ride needs a pickup and a drop-off");
        }
        Job job = new Job(null);
        job.passenger = passenger;
        job.channel = channel;
        job.payment = payment;
        job.stops.addAll(Arrays.asList(stops));
        int metres = routeDistance(job.stops, stops.length - 1);
        job.distance = metres;
        job.fare = fare(metres, metres * 60_000L / METRES_PER_MINUTE);
        offer(job);
        return job;
    }

    private void offer(Job job) {
        Set<Driver> tried = offered.get(job);
        if (tried == null) {
            tried = new HashSet<>();
            offered.put(job, tried);
        }
        Driver best = null;
        double bestDistance = 0;
        for (Driver driver : devices.keySet()) {
            if (!driver.online || tried.contains(driver) || offers.containsKey(driver) || !isFree(driver)
                    || shifts.cooldownLeft(driver) > 0 || !driver.channels.contains(job.channel)) {
                continue;
            }
            double metres = pickupDistance(driver, job);
            if (metres <= driver.workingRadius && (best == null || metres < bestDistance)) {
                best = driver;
                bestDistance = metres;
            }
        }
        if (best == null) {
            if (!waiting.contains(job)) {
                waiting.add(job);
            }
            return;
        }
        waiting.remove(job);
        tried.add(best);
        Offer offer = new Offer(job, best, SystemClock.elapsedRealtime() + OFFER_MS);
        offers.put(best, offer);
        devices.get(best).onOffer(offer);
    }

    private boolean isFree(Driver driver) {
        List<Job> active = shifts.jobs(driver, Job.State.ACTIVE);
        return active.isEmpty() || active.size() == 1 && active.get(0).step == Job.Step.TO_DROPOFF;
    }

    /** Offers that ran out go to the next driver. */
    private void expire() {
        long now = SystemClock.elapsedRealtime();
        for (Offer offer : new ArrayList<>(offers.values())) {
            if (now >= offer.expiresAt) {
                offers.remove(offer.driver);
                offer(offer.job);
            }
        }
    }

    /** The offer open to the driver now, or null. */
    public synchronized Offer offerFor(Driver driver) {
        expire();
        return offers.get(driver);
    }

    /** The job the driver is on (the first active one), or null. */
    public synchronized Job currentJob(Driver driver) {
        List<Job> active = shifts.jobs(driver, Job.State.ACTIVE);
        return active.isEmpty() ? null : active.get(0);
    }

    /** The driver takes the job: it becomes active, on its way to the pickup. */
    public synchronized Job accept(Offer offer) throws DispatchServer.Refused {
        expire();
        if (offers.get(offer.driver) != offer) {
            throw new DispatchServer.Refused(DispatchServer.Refused.Reason.OFFER_GONE);
        }
        offers.remove(offer.driver);
        offered.remove(offer.job);
        offer.job.state = Job.State.ACTIVE;
        offer.job.step = Job.Step.TO_PICKUP;
        offer.driver.jobs.add(offer.job);
        return offer.job;
    }

    /** The driver gives the offer back; it goes to the next driver. */
    public synchronized void decline(Offer offer) {
        if (offers.get(offer.driver) == offer) {
            offers.remove(offer.driver);
            offer(offer.job);
        }
    }

    /**
     * Moves the driver's current job (the first active one) on from the step the driver saw:
     * to pickup, waiting, each stop between, to the drop-off, finished. Finishing fixes the
     * distance and the fare.
     */
    public synchronized void advance(Driver driver, Job job, Job.Step from) throws DispatchServer.Refused {
        if (currentJob(driver) != job || job.step != from) {
            throw new DispatchServer.Refused(DispatchServer.Refused.Reason.OUT_OF_ORDER);
        }
        int last = job.stops.size() - 1;
        switch (from) {
            case TO_PICKUP:
                job.step = Job.Step.WAITING;
                break;
            case WAITING:
                job.startedAt = System.currentTimeMillis();
                tripStarts.put(job, SystemClock.elapsedRealtime());
                job.nextStop = 1;
                job.step = last == 1 ? Job.Step.TO_DROPOFF : Job.Step.ON_TRIP;
                break;
            case ON_TRIP:
                job.nextStop++;
                job.step = job.nextStop == last ? Job.Step.TO_DROPOFF : Job.Step.ON_TRIP;
                break;
            default:
                long millis = tripTime(job);
                tripStarts.remove(job);
                job.finishedAt = job.startedAt + millis;
                job.distance = routeDistance(job.stops, last);
                job.fare = fare(job.distance, millis);
                job.step = Job.Step.FINISHED;
                job.state = Job.State.FINISHED;
        }
    }

    /** Milliseconds the job's trip has taken so far, by the taximeter's clock. */
    public synchronized long tripTime(Job job) {
        Long start = tripStarts.get(job);
        return start != null ? SystemClock.elapsedRealtime() - start : job.finishedAt - job.startedAt;
    }

    /** Before the trip starts the driver may give the job up; it is offered to other drivers. */
    public synchronized void cancel(Driver driver, Job job) throws DispatchServer.Refused {
        if (job.state != Job.State.ACTIVE || !driver.jobs.contains(job)
                || job.step != Job.Step.TO_PICKUP && job.step != Job.Step.WAITING) {
            throw new DispatchServer.Refused(DispatchServer.Refused.Reason.OUT_OF_ORDER);
        }
        driver.jobs.remove(job);
        job.state = null;
        job.step = null;
        job.pickupAt = 0;
        offered.put(job, new HashSet<>(Arrays.asList(driver)));
        offer(job);
    }

    /** The driver tells the passenger when the driver will be at the pickup. */
    public synchronized void setPickupTime(Job job, int minutes) throws DispatchServer.Refused {
        if (job.step != Job.Step.TO_PICKUP || minutes <= 0) {
            throw new DispatchServer.Refused(DispatchServer.Refused.Reason.OUT_OF_ORDER);
        }
        job.pickupAt = System.currentTimeMillis() + minutes * 60_000L;
    }

    /** Adds a message to the job's chat, from the passenger or from the driver. */
    public synchronized Message say(Job job, String text, boolean fromPassenger) {
        Message message = new Message(text, fromPassenger);
        job.messages.add(message);
        return message;
    }

    /** Metres from the driver to the job's pickup. */
    public double pickupDistance(Driver driver, Job job) {
        Stop pickup = job.stops.get(0);
        return Shifts.distance(driver.latitude, driver.longitude, pickup.latitude, pickup.longitude);
    }

    /** Cents for a ride of these metres and milliseconds, by the tariff. */
    public int fare(int metres, long millis) {
        long fare = tariff.get("base") + Math.round(tariff.get("per_km") * metres / 1000.0)
                + Math.round(tariff.get("per_minute") * millis / 60_000.0);
        return (int) Math.max(tariff.get("minimum"), fare);
    }

    /** Metres along the stops from the pickup to stop {@code upTo}. */
    public static int routeDistance(List<Stop> stops, int upTo) {
        double metres = 0;
        for (int i = 1; i <= upTo; i++) {
            Stop a = stops.get(i - 1), b = stops.get(i);
            metres += Shifts.distance(a.latitude, a.longitude, b.latitude, b.longitude);
        }
        return (int) Math.round(metres);
    }
}
