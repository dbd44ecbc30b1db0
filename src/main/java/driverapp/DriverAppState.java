package driverapp;

/** The app's state as the credit screens name it in their type arguments. */
public interface DriverAppState {
}
