package rh;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/** The keyboard's Done leaves the field; the default action runs as well. */
public final class EditorActionListener implements TextView.OnEditorActionListener {

    public static final EditorActionListener INSTANCE = new EditorActionListener();

    private EditorActionListener() {
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            v.clearFocus();
        }
        return false;
    }
}
