package yf;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import binding.ViewBinder;

/**
 * A button that acts while held: a press runs {@link #repeatAction} (which repeats itself), and
 * letting go runs {@link #releaseAction}.
 */
public class RepeatButtonBinder<T extends View> extends ViewBinder<T> {

    public Runnable repeatAction;
    public Runnable releaseAction;

    @SuppressLint("ClickableViewAccessibility")
    public RepeatButtonBinder(Activity activity, int id) {
        super(activity, id);
        view.setOnTouchListener((v, event) -> {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN && repeatAction != null) {
                repeatAction.run();
            } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && releaseAction != null) {
                releaseAction.run();
            }
            return true;
        });
    }
}
