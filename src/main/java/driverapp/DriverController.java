package driverapp;

/**
 * The driver app's controller as a driver screen's base names it; a type argument only.
 */
public interface DriverController {
}
