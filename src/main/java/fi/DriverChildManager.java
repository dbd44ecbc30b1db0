package fi;

/** A driver screen's state side, as the screen's second type argument names it. */
public interface DriverChildManager {
}
