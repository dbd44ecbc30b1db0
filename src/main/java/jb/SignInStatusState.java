package jb;

/** Where the start screen's check of the session stands. */
public enum SignInStatusState {
    CHECKING,
    SIGNED_OUT,
    SIGNED_IN
}
