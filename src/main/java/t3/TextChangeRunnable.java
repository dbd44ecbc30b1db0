package t3;

import android.text.TextWatcher;

/**
 * Runs a text watcher's work later; the index says which work.
 */
public class TextChangeRunnable implements Runnable {

    private final TextWatcher watcher;
    private final CharSequence text;
    private final int index;

    public TextChangeRunnable(TextWatcher watcher, CharSequence text, int index) {
        this.watcher = watcher;
        this.text = text;
        this.index = index;
    }

    @Override
    public void run() {
        switch (index) {
            case 8:
                // The text change again, now that the list is laid out.
                watcher.onTextChanged(text, 0, 0, text.length());
                break;
            default:
                throw new IllegalArgumentException("No action " + index);
        }
    }
}
