package taxiserver;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the taxi dispatch server, which commands the drivers' devices and can't be had
 * here: an in-memory server in the app's process that does the work the screens ask of it. It
 * starts empty; a run or a test plays the other side (passengers, dispatchers) through its calls.
 */
public class DispatchServer {

    /** This server is a demonstration one, not the production service. */
    public final boolean demo = true;

    private final Map<String, Driver> sessions = new HashMap<>();

    /** The driver signed in with this session token, or null for none or an unknown token. */
    public synchronized Driver driverForToken(String token) {
        return token == null ? null : sessions.get(token);
    }
}
