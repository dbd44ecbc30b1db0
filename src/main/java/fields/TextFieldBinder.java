package fields;

import android.app.Activity;

/** A form's text field, found by id in its screen. */
public class TextFieldBinder extends TextInputField {

    public TextFieldBinder(Activity activity, int id) {
        super(activity.findViewById(id));
    }
}
