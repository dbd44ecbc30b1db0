package jb;

/** A screen's view in the model-view-presenter split. */
public interface MvpView {

    /** The presenter that view V calls back. */
    interface Callback<V> extends mvp.Presenter {
    }
}
