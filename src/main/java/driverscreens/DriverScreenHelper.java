/*
 * Adds nothing to ScreenHelper and only hands it the activity.
 */
package driverscreens;

import android.app.Activity;

import screens.ScreenHelper;

/**
 * The main screen's helper.
 */
public class DriverScreenHelper extends ScreenHelper {

    public DriverScreenHelper(Activity activity) {
        super(activity);
    }
}
