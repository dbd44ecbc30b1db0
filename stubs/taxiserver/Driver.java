package taxiserver;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A driver's account on the dispatch server stand-in.
 */
public class Driver {

    /** How far the driver's registration has come. */
    public enum State {
        NEW,
        REGISTERED
    }

    public final String phone;

    public State state = State.NEW;

    /** The Google account the driver signs in with, or null. */
    public String googleAccount;

    /** The id of the company the driver works for; null until one is chosen. */
    public String company;
    /* The driver's work, kept by Shifts. */
    public boolean online;
    /** Metres. */
    public int workingRadius = 3000;
    /** SystemClock.elapsedRealtime() at which the cooldown ends. */
    public long cooldownUntil;
    public double latitude, longitude;
    public final Set<String> channels = new LinkedHashSet<>();
    public final List<Job> jobs = new ArrayList<>();
    /** Whether scheduled jobs reach the driver while offline. */
    public boolean receiveJobsWhenOffline;

    public Driver(String phone) {
        this.phone = phone;
    }
}
