package mvp;

/**
 * A screen's presenter. The base activity creates it with the screen and tells it when the
 * screen's views are ready, when the screen comes to the front and when it goes.
 */
public interface Presenter {

    /** The screen's views are bound: push the first state. */
    void onViewCreated();

    default void onResume() {
    }

    default void onDestroy() {
    }

    /** The presenter of view V, under the name some screens' bases give their presenter type. */
    interface Factory<V> extends Presenter {
    }
}
