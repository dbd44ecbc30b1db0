package ml;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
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

    public static void setContent(Activity activity, int layoutRes) {
        setLayout(activity, layoutRes);
    }

    public static void setContentLayout(Activity activity, int layoutRes) {
        setLayout(activity, layoutRes);
    }

    public static void inflate(Activity activity, int layoutRes) {
        setLayout(activity, layoutRes);
    }

    /** Gives the status bar the theme's dark primary colour. */
    public static void apply(Activity activity) {
        TypedValue color = new TypedValue();
        if (activity.getTheme().resolveAttribute(R.attr.colorPrimaryDark, color, true)) {
            activity.getWindow().setStatusBarColor(color.data);
        }
    }

    /** Shows the window full screen, over the status bar, or not. */
    public static void configureWindow(Activity activity, boolean fullScreen) {
        if (fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** The toolbar shows the screen's title (its manifest label) in its own title view. */
    public static void setupToolbar(Activity activity) {
        ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }
        TextView title = activity.findViewById(R.id.toolbar_title);
        if (title != null) {
            title.setText(activity.getTitle());
        }
    }

    public static void setNavigationIcon(Activity activity, int drawableRes) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).setNavigationIcon(drawableRes);
    }

    public static void showMessage(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }
}
