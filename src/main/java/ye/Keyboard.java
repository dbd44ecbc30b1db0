package ye;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * The soft keyboard and the cursor of text fields.
 */
public final class Keyboard {

    private Keyboard() {
    }

    /** Puts the cursor after the text, where typing goes on. */
    public static void moveCursorToEnd(EditText editText) {
        editText.setSelection(editText.length());
    }

    /** Shows the keyboard for the field, where the field has the focus. */
    public static void show(EditText editText) {
        if (editText.hasFocus()) {
            InputMethodManager keyboard = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            keyboard.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Hides the keyboard that the view's window shows. */
    public static void hideKeyboard(Activity activity, View view) {
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
