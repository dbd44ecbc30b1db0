package taxiserver;

/**
 * A ride a driver is to take, is taking or has taken, on the dispatch server stand-in.
 */
public class Job {

    public enum State {
        SCHEDULED,
        ACTIVE,
        FINISHED
    }

    public State state;

    /** Wall-clock times, in milliseconds. */
    public long startedAt, finishedAt;

    /** Metres driven. */
    public int distance;

    /** The fare, in cents. */
    public int fare;

    /** Whether the driver has seen this scheduled job. */
    public boolean seen;

    public Job(State state) {
        this.state = state;
    }
}
