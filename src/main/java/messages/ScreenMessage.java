package messages;

/** A message for the screen to show. */
public interface ScreenMessage {
}
