package status;

/** Whether a screen's content is still loading or ready. */
public enum ScreenStatus {
    LOADING,
    READY
}
