package binding;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

/**
 * Binds an editable text: an EditText, or a field view that holds one. The value is written as
 * text; writing the text already shown does nothing, so the cursor stays put.
 */
public class EditTextBinder {

    public final View view;

    private final EditText editText;

    public EditTextBinder(Activity activity, int id) {
        this((View) activity.findViewById(id));
    }

    public EditTextBinder(View parent, int id) {
        this((View) parent.findViewById(id));
    }

    public EditTextBinder(EditText view) {
        this((View) view);
    }

    private EditTextBinder(View view) {
        this.view = view;
        this.editText = findEditText(view);
        if (editText == null) {
            throw new IllegalArgumentException("No EditText in " + view);
        }
    }

    public void setValue(Object value) {
        String text = value == null ? "" : value.toString();
        if (!text.contentEquals(editText.getText())) {
            editText.setText(text);
        }
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
