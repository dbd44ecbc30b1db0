package jb;

/**
 * The state type of screens whose presenter keeps a state of type S.
 */
public interface ViewState<S> {
}
