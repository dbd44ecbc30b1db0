/*
 * Binds a TextView's text for presenters through three interfaces. setText and the inherited
 * setValue write the same text.
 */
package binding;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import ce.TextPresenter;
import control.TimeBinder;

/**
 * Binds a TextView; the value is its text.
 */
public class TextBinder<T extends TextView> extends ViewBinder<T> implements TextValue, TimeBinder, TextPresenter {

    public TextBinder(Activity activity, int id) {
        super(activity, id);
    }

    public TextBinder(View parent, int id) {
        super(parent, id);
    }

    public TextBinder(T view) {
        super(view);
    }

    @Override
    public void setText(String text) {
        // Goes through ViewBinder.setValue, which always writes the text here because T is a
        // TextView.
        setValue(text);
    }
}
