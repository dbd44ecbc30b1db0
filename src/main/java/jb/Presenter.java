package jb;

/**
 * The presenter type of screens whose presenter comes from the app.
 */
public interface Presenter {

    interface Holder<P> {
    }
}
