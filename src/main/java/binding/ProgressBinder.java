package binding;

import android.app.Activity;
import android.view.View;

import ce.TextPresenter;

/**
 * Binds a progress indicator or a container that is shown while something is under way. Text
 * reaches the view only when it is a TextView.
 */
public class ProgressBinder<T extends View> extends ViewBinder<T> implements TextPresenter {

    public ProgressBinder(Activity activity, int id) {
        super(activity, id);
    }

    public ProgressBinder(View parent, int id) {
        super(parent, id);
    }

    public ProgressBinder(T view) {
        super(view);
    }

    @Override
    public void setText(String text) {
        setValue(text);
    }
}
