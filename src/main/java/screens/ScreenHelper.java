package screens;

import android.app.Activity;
import android.content.Intent;

import services.AppServices;

/**
 * A screen's helper, made with the screen: it opens the screens that follow it.
 */
public class ScreenHelper {

    public final Activity activity;

    public ScreenHelper(Activity activity) {
        this.activity = activity;
    }

    public ScreenHelper(Activity activity, Object view, AppServices services) {
        this(activity);
    }

    /** Opens the screen of this class name. */
    public void open(String screen) {
        activity.startActivity(new Intent().setClassName(activity, screen));
    }
}
