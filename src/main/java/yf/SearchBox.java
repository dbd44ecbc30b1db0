package yf;

import android.app.Activity;

import fields.TextInputField;

/**
 * A screen's search field; {@link #changeListener} gets the text as it is typed.
 */
public class SearchBox extends TextInputField {

    public SearchBox(Activity activity, int id) {
        super(activity.findViewById(id));
    }
}
