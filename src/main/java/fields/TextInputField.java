package fields;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.function.Consumer;

import binding.ViewBinder;

/**
 * Binds an EditText of a form. {@link #changeListener} receives the text after each change the
 * user makes; text set through {@link #setValue} is not reported.
 */
public class TextInputField extends ViewBinder<EditText> implements BaseTextField {

    public Consumer<String> changeListener;

    private boolean settingValue;

    public TextInputField(EditText view) {
        super(view);
        view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!settingValue && changeListener != null) {
                    changeListener.accept(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void setValue(String value) {
        String text = value == null ? "" : value;
        if (text.contentEquals(view.getText())) {
            return;
        }
        settingValue = true;
        try {
            view.setText(text);
        } finally {
            settingValue = false;
        }
    }

    @Override
    public void setHint(String hint) {
        view.setHint(hint);
    }

    public void setError(String error) {
        view.setError(error);
    }

    /** Moves the focus to this field, where an error set on it or on its layout is seen. */
    @Override
    public void validate() {
        view.requestFocus();
    }

    /** Takes the focus off this field and hides the keyboard. */
    public void clear() {
        view.clearFocus();
        InputMethodManager keyboard = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
