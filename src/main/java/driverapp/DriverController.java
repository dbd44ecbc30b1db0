package driverapp;

/** The driver's state holder as the driver's screens name it in their type arguments. */
public interface DriverController {
}
