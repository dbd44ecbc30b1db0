package mvp;

/** A screen's state, as the base activity's type argument names it. */
public interface ScreenState {
}
