package mvp;

/** A screen's events. */
public interface ScreenEvents {

    /** The presenter that takes a screen's events, as the base activity's type argument names it. */
    interface Handler<T> {
    }
}
