package ml;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.OneShotPreDrawListener;

import es.com.yellow.taxi.barcelona.conductor.R;

/**
 * Sets a screen's content. A layout that holds a {@code toolbar} gets it as the action bar.
 */
public final class ActivityLayoutHelper {

    private ActivityLayoutHelper() {
    }

    public static void setLayout(Activity activity, int layoutRes) {
        activity.setContentView(layoutRes);
        View toolbar = activity.findViewById(R.id.toolbar);
        if (toolbar instanceof Toolbar && activity instanceof AppCompatActivity) {
            ((AppCompatActivity) activity).setSupportActionBar((Toolbar) toolbar);
        }
    }

    /** Runs the task once the screen's content has been laid out. */
    public static void setup(Activity activity, Runnable task) {
        OneShotPreDrawListener.add(activity.findViewById(android.R.id.content), task);
    }

    public static void showMessage(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }
}
