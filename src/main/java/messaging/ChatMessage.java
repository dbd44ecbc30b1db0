package messaging;

/** A message of a chat as the chat screen shows it. */
public final class ChatMessage {

    public final String text;
    /** Wall-clock milliseconds. */
    public final long time;
    /** From the other side, not from the driver. */
    public final boolean incoming;

    public ChatMessage(String text, long time, boolean incoming) {
        this.text = text;
        this.time = time;
        this.incoming = incoming;
    }
}
