package taxiserver;

import java.util.ArrayList;
import java.util.List;

/**
 * A ride a driver is to take, is taking or has taken, on the dispatch server stand-in.
 */
public class Job {

    public enum State {
        SCHEDULED,
        ACTIVE,
        FINISHED
    }

    /** The steps of an active job, in order. */
    public enum Step {
        TO_PICKUP,
        WAITING,
        ON_TRIP,
        TO_DROPOFF,
        FINISHED
    }

    /** Null while the booking is offered and no driver has it. */
    public State state;

    /** Wall-clock times, in milliseconds. */
    public long startedAt, finishedAt;

    /** Metres driven. */
    public int distance;

    /** The fare, in cents. */
    public int fare;

    /* The ride as booked and driven, kept by Dispatch. */
    public Dispatch.Passenger passenger;
    /** The pickup first, the drop-off last, the stops between. */
    public final List<Dispatch.Stop> stops = new ArrayList<>();
    public String channel, payment;
    public Step step;
    /** The stop the driver drives to on the trip. */
    public int nextStop;
    /** Wall-clock time the driver said to be at the pickup; 0 until said. */
    public long pickupAt;
    public final List<Dispatch.Message> messages = new ArrayList<>();
    /** How many of the messages the driver has seen. */
    public int seenMessages;

    public Job(State state) {
        this.state = state;
    }
}
