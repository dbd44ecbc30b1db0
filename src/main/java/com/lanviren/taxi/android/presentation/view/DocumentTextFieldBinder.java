/*
 * Binds a document item's text field and keeps the cursor in step with the text when the bound
 * value is replaced.
 */
package com.lanviren.taxi.android.presentation.view;

import android.view.View;

import binding.EditTextBinder;

import com.lanviren.taxi.design.customviews.TextField;

import es.com.yellow.taxi.barcelona.conductor.R;

public final class DocumentTextFieldBinder extends EditTextBinder {

    @Override
    public final void setValue(Object newValue) {
        String value = (String) newValue;
        TextField textField = (TextField)this.view;
        String text = textField.getText();
        int oldLength = text != null ? text.length() : 0;
        int newLength = value != null ? value.length() : 0;
        int added;
        // Only growth advances the cursor; when the text shrinks or keeps its length, the added
        // count is 0.
        if (newLength > oldLength) {
            added = newLength - oldLength;
        } else {
            added = 0;
        }
        // A null old or new text counts as length 0. Example: old text of 4 characters, cursor at
        // 4 and a new value of 6 give 4 + 2 = 6; old text of 6, cursor at 6 and a new value of 2
        // give 6, clamped below to 2.
        int cursor = textField.getSelectionEnd() + added;
        super.setValue(value);
        textField.setCursorToPos(cursor <= newLength ? cursor : newLength);
    }

    public DocumentTextFieldBinder(View viewContainer) {
        // The field is found by its fixed id inside the given item container.
        super(viewContainer, R.id.document_text_item_textfield);
    }
}
