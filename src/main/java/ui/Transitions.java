package ui;

/**
 * How a screen goes away.
 */
public final class Transitions {

    private Transitions() {
    }

    public enum Type {
        /** With the system's animation. */
        DEFAULT_SYSTEM,
        /** At once, without animation. */
        NONE
    }
}
