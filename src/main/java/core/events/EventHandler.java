package core.events;

/** What handles a screen's events of type T, as the chat and time screens' type arguments name it. */
public interface EventHandler<T> {
}
