package app;

/** The app's state, as the base of the app-wide settings screens names it. */
public interface ApplicationState {
}
