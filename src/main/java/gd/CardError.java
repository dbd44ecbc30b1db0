package gd;

/** The card detail a message is about. */
public enum CardError {
    NUMBER,
    EXPIRY,
    CVC,
    ZIP
}
