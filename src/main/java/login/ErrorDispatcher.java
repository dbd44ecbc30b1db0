/*
 * Delivers a stored error to a presenter that arrives as a plain Object.
 */
package login;

import auth.AuthView;

import java.util.function.Consumer;

/**
 * Hands an error to the sign-in presenter; the index tells which kind.
 */
public class ErrorDispatcher implements Consumer<Object> {

    public final Throwable error;
    public final int index;

    public ErrorDispatcher(Throwable error, int index) {
        this.error = error;
        this.index = index;
    }

    @Override
    public void accept(Object presenter) {
        // Index 1 casts the presenter to AuthView.Listener, so any other type throws
        // ClassCastException; other indexes throw IllegalStateException.
        switch (index) {
            case 1:
                ((AuthView.Listener) presenter).onTokenError(error);
                break;
            default:
                throw new IllegalStateException("No error " + index);
        }
    }
}
