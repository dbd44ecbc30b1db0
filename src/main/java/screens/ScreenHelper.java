package screens;

import android.app.Activity;

/**
 * A screen's helper, made with the screen.
 */
public class ScreenHelper {

    public final Activity activity;

    public ScreenHelper(Activity activity) {
        this.activity = activity;
    }
}
