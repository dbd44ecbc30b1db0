package va;

import java.util.function.Consumer;

/**
 * A request to leave the screen, handed to the screen's presenter.
 */
public enum NavigationEvent implements Consumer<Object> {
    CONFIRM_EXIT,
    BACK_PRESSED,
    UP_PRESSED;

    /** A presenter that takes these requests. */
    public interface Handler {
        void onNavigationEvent(NavigationEvent event);
    }

    @Override
    public void accept(Object presenter) {
        ((Handler) presenter).onNavigationEvent(this);
    }
}
