package com.lanviren.taxi.design.customviews;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.function.Consumer;

import ze.SimpleTextWatcher;

/**
 * The design's text field: a labelled single text input (the hint is its label) that can show an
 * error under it.
 */
public class TextField extends TextInputLayout {

    public final EditText editText;

    /** Gets the text after each change; null for none. */
    public Consumer<String> onTextChanged;

    public TextField(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new TextInputEditText(getContext());
        addView(editText);
        editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (onTextChanged != null) {
                    onTextChanged.accept(s.toString());
                }
            }
        });
    }

    public String getText() {
        return editText.getText().toString();
    }

    public int getSelectionEnd() {
        return editText.getSelectionEnd();
    }

    public void setCursorToPos(int position) {
        editText.setSelection(position);
    }
}
