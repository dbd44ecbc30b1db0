package taxiserver;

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

    /** The name and the vehicle's plate other drivers find the driver by; null until given. */
    public String name;
    public String vehicleNumber;

    public Driver(String phone) {
        this.phone = phone;
    }
}
