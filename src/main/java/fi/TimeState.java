package fi;

import java.util.TimeZone;

/** The time a time screen works with: an instant and the time zone it is shown in. */
public final class TimeState {

    /** Milliseconds since the epoch. */
    public final long time;
    public final TimeZone zone;

    public TimeState(long time, TimeZone zone) {
        this.time = time;
        this.zone = zone;
    }
}
