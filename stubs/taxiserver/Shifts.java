package taxiserver;

import android.os.SystemClock;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The drivers' work on the dispatch server stand-in: going online and offline, cooldowns, the
 * working radius within its limits, positions and the drivers near one, the order channels,
 * SOS alarms and the day's totals.
 */
public class Shifts {

    /** Working radius limits and step, in metres. */
    public static final int RADIUS_MIN = 1000, RADIUS_MAX = 10000, RADIUS_STEP = 500;

    /** How far, in metres, another driver counts as near. */
    public static final int NEAR = 5000;

    /** The alarms drivers raised, oldest first, as the dispatchers see them. */
    public final List<Alarm> alarms = new ArrayList<>();

    private final Set<Driver> located = new LinkedHashSet<>();
    private List<String> channels;

    /** An SOS a driver raised, with where the driver was. */
    public static final class Alarm {
        public final Driver driver;
        public final long time;
        public final double latitude, longitude;

        Alarm(Driver driver, long time) {
            this.driver = driver;
            this.time = time;
            this.latitude = driver.latitude;
            this.longitude = driver.longitude;
        }
    }

    /** What a driver's finished jobs add up to. */
    public static final class Totals {
        public int rides;
        /** Milliseconds. */
        public long duration;
        /** Metres. */
        public int distance;
        /** Cents. */
        public int fare;
    }

    /** Only a registered driver may go online. */
    public synchronized void setOnline(Driver driver, boolean online) throws DispatchServer.Refused {
        if (online && driver.state != Driver.State.REGISTERED) {
            throw new DispatchServer.Refused(DispatchServer.Refused.Reason.NOT_REGISTERED);
        }
        driver.online = online;
    }

    /** Holds the driver back from offers for a while. */
    public synchronized void startCooldown(Driver driver, long millis) {
        driver.cooldownUntil = SystemClock.elapsedRealtime() + millis;
    }

    /** Milliseconds of the driver's cooldown still to run; 0 when none. */
    public synchronized long cooldownLeft(Driver driver) {
        return Math.max(0, driver.cooldownUntil - SystemClock.elapsedRealtime());
    }

    /** Moves the working radius by a number of steps, kept within the limits; returns it. */
    public synchronized int changeRadius(Driver driver, int steps) {
        int radius = driver.workingRadius + steps * RADIUS_STEP;
        driver.workingRadius = Math.max(RADIUS_MIN, Math.min(RADIUS_MAX, radius));
        return driver.workingRadius;
    }

    public synchronized void updatePosition(Driver driver, double latitude, double longitude) {
        driver.latitude = latitude;
        driver.longitude = longitude;
        located.add(driver);
    }

    /** The other online drivers within {@link #NEAR} of the driver. */
    public synchronized List<Driver> driversNear(Driver driver) {
        List<Driver> near = new ArrayList<>();
        if (!located.contains(driver)) {
            return near;
        }
        for (Driver other : located) {
            if (other != driver && other.online
                    && distance(driver.latitude, driver.longitude, other.latitude, other.longitude) <= NEAR) {
                near.add(other);
            }
        }
        return near;
    }

    /** A driver with an active job is busy. */
    public synchronized boolean isBusy(Driver driver) {
        return !jobs(driver, Job.State.ACTIVE).isEmpty();
    }

    public synchronized List<Job> jobs(Driver driver, Job.State state) {
        List<Job> found = new ArrayList<>();
        for (Job job : driver.jobs) {
            if (job.state == state) {
                found.add(job);
            }
        }
        return found;
    }

    /** The channels orders come in through, as the server serves them. */
    public synchronized List<String> channels() {
        if (channels == null) {
            List<String> read = new ArrayList<>();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(
                    Shifts.class.getResourceAsStream("channels.txt"), StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    if (!line.trim().isEmpty()) {
                        read.add(line.trim());
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            channels = Collections.unmodifiableList(read);
        }
        return channels;
    }

    /** The channels the driver takes orders from, kept in the served order. */
    public synchronized void setChannels(Driver driver, Collection<String> chosen) {
        if (!channels().containsAll(chosen)) {
            throw new IllegalArgumentException("Unknown channel in " + chosen);
        }
        driver.channels.clear();
        for (String channel : channels) {
            if (chosen.contains(channel)) {
                driver.channels.add(channel);
            }
        }
    }

    public synchronized Alarm raiseAlarm(Driver driver) {
        Alarm alarm = new Alarm(driver, System.currentTimeMillis());
        alarms.add(alarm);
        return alarm;
    }

    /** The driver's jobs finished since midnight, device time. */
    public synchronized Totals todayTotals(Driver driver) {
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        Totals totals = new Totals();
        for (Job job : jobs(driver, Job.State.FINISHED)) {
            if (job.finishedAt >= midnight.getTimeInMillis()) {
                totals.rides++;
                totals.duration += job.finishedAt - job.startedAt;
                totals.distance += job.distance;
                totals.fare += job.fare;
            }
        }
        return totals;
    }

    /** Metres between two points, on a sphere. */
    static double distance(double latitude1, double longitude1, double latitude2, double longitude2) {
        double dLat = Math.toRadians(latitude2 - latitude1);
        double dLng = Math.toRadians(longitude2 - longitude1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(latitude1))
                * Math.cos(Math.toRadians(latitude2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
