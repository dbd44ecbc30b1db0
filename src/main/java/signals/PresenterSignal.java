/*
 * Each constant, used as a consumer, calls its listener method: ACCOUNT_NOT_SELECTED calls
 * onAccountNotSelected, and BACK_PRESSED calls onBackPressed.
 */
package signals;

import auth.AuthView;

import java.util.function.Consumer;

/**
 * Signals the sign-in screen sends its presenter.
 */
public enum PresenterSignal implements Consumer<AuthView.Listener> {
    ACCOUNT_NOT_SELECTED,
    BACK_PRESSED;

    @Override
    public void accept(AuthView.Listener listener) {
        if (this == ACCOUNT_NOT_SELECTED) {
            listener.onAccountNotSelected();
        } else {
            listener.onBackPressed();
        }
    }
}
