package mvp;

/**
 * What a screen and its presenter share.
 */
public final class ScreenContract {

    private ScreenContract() {
    }

    /**
     * Whether a presenter is attached to the screen, and the model the screen was opened with
     * (null where its presenter sets none).
     */
    public static final class State<A> {

        public boolean attached;

        public A data;
    }

    /** The presenter of view V. */
    public interface Callback<V> extends Presenter {
    }
}
