package fields;

import android.app.Activity;

/** A form's field for a whole number. */
public class NumberFieldBinder extends TextFieldBinder {

    public NumberFieldBinder(Activity activity, int id) {
        super(activity, id);
    }
}
