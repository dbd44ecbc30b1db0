package fi;

/** The presenter side of a driver's screen, as the screen's first type argument names it. */
public interface DriverActor {
}
