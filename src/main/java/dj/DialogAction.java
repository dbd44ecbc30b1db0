package dj;

import android.app.Activity;

import java.util.function.Consumer;

/**
 * What a confirmation dialog does once confirmed, by index: 3 closes the screen.
 */
public final class DialogAction implements Consumer<Activity> {

    public final int index;

    public DialogAction(int index) {
        this.index = index;
    }

    @Override
    public void accept(Activity activity) {
        switch (index) {
            case 3:
                activity.finish();
                break;
            default:
                throw new IllegalStateException("Unknown dialog action " + index);
        }
    }
}
