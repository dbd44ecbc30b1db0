package screens;

/** A screen's view as its presenter sees it. */
public interface ScreenView {

    /** The presenter of a screen whose view is V. */
    interface Presenter<V> extends mvp.Presenter {
    }
}
