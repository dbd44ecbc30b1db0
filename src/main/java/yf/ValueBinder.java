package yf;

import android.app.Activity;
import android.view.View;

import binding.ViewBinder;

/**
 * A view binder whose value is any object; subclasses decide how the view shows it. A String
 * value takes the same path.
 */
public abstract class ValueBinder<T extends View> extends ViewBinder<T> {

    public ValueBinder(Activity activity, int id) {
        super(activity, id);
    }

    public ValueBinder(View parent, int id) {
        super(parent, id);
    }

    public ValueBinder(T view) {
        super(view);
    }

    public abstract void setValue(Object value);

    @Override
    public void setValue(String value) {
        setValue((Object) value);
    }
}
