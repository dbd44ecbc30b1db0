package jb;

/** A screen as its presenter sees it. */
public interface MvpView {

    /** The screen's presenter, as the screen's third type argument names it. */
    interface Callback<V> {
    }
}
