package taxiserver;

import java.time.Clock;
import java.util.TimeZone;

/**
 * Stand-in for the dispatch server's clock: the time the server keeps and the time zone of the
 * area it serves, which the drivers' devices are checked against.
 */
public class ServiceTime {

    /** The zone of the area the server dispatches in. */
    public final TimeZone zone = TimeZone.getTimeZone("Europe/Madrid");

    /** The server's time in milliseconds since the epoch, from the host's own UTC clock. */
    public long now() {
        return Clock.systemUTC().millis();
    }
}
