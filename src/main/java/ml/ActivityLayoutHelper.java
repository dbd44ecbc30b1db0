package ml;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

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
            // The toolbar's own title view shows the title, not the action bar's.
            ((AppCompatActivity) activity).getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    public static void inflate(Activity activity, int layoutRes) {
        setLayout(activity, layoutRes);
    }

    public static void setContent(Activity activity, int layoutRes) {
        setLayout(activity, layoutRes);
    }

    public static void setContentWithToolbar(Activity activity, int layoutRes) {
        setLayout(activity, layoutRes);
    }

    /** Colours the status bar as the app's toolbars. */
    public static void apply(Activity activity) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.primary_dark_color));
    }
}
