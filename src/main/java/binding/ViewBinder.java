package binding;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import presenter.ButtonPresenter;

/**
 * Binds one view, found in an activity or in a parent view by id, or given directly. The value is
 * shown as the view's text when the view is a TextView.
 */
public class ViewBinder<T extends View> implements ButtonPresenter {

    public final T view;

    public ViewBinder(Activity activity, int id) {
        this.view = activity.findViewById(id);
    }

    public ViewBinder(View parent, int id) {
        this.view = parent.findViewById(id);
    }

    public ViewBinder(T view) {
        this.view = view;
    }

    @Override
    public void setValue(String value) {
        if (view instanceof TextView) {
            ((TextView) view).setText(value);
        }
    }

    @Override
    public void setVisible(boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        view.setEnabled(enabled);
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }
}
