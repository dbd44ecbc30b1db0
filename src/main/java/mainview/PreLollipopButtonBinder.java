package mainview;

import android.app.Activity;
import android.view.View;

import binding.ViewBinder;

/**
 * The main screen's plus and minus buttons before Android 5, which the app no longer runs on:
 * a plain button binder.
 */
public class PreLollipopButtonBinder extends ViewBinder<View> {

    public PreLollipopButtonBinder(Activity activity, Activity host, int id) {
        super(activity, id);
    }
}
