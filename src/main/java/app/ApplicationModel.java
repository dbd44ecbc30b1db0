package app;

/** The app's model, as the base of the app-wide settings screens names it. */
public interface ApplicationModel {
}
