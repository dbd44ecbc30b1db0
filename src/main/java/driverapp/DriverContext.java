package driverapp;

/** The app as the driver's screens on it name it in their type arguments. */
public interface DriverContext {
}
