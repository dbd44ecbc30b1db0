package driverapp;

/** The app as the credit screens name it in their type arguments: {@link gg.Injector} is it. */
public interface DriverApp {
}
