package ml;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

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
}
