package driverapp;

/**
 * The driver app as a driver screen's base names it; a type argument only.
 */
public interface DriverContext {
}
