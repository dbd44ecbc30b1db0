package fk;

import binding.EditTextBinder;
import binding.TextBinder;
import binding.ViewBinder;

/**
 * A time typed in: what to type, the field and the button that takes it.
 */
public interface TimeInputView {

    TextBinder getLabelView();

    ViewBinder getInputButton();

    EditTextBinder getEditView();
}
