package binding;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import java.util.function.IntConsumer;

/**
 * Asks the user to choose one of a few options, in a dialog over the screen; the choice's index
 * goes to the given consumer, and dismissing the dialog chooses nothing.
 */
public class SelectorBinder {

    public void show(Activity activity, String[] options, IntConsumer onSelected) {
        new AlertDialog.Builder(activity)
                .setItems(options, (dialog, which) -> onSelected.accept(which))
                .show();
    }
}
