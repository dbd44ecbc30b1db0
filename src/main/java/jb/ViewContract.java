package jb;

/** A screen's view and the presenter that drives it, as the time screens' base names them. */
public interface ViewContract {

    /** The presenter of view V. */
    interface Presenter<V> extends mvp.Presenter {
    }
}
