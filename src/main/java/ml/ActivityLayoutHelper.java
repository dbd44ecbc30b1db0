package ml;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.OneShotPreDrawListener;

import es.com.yellow.taxi.barcelona.conductor.R;

import pd.SignInStatusPresenter;

/**
 * Sets a screen's content. A layout that holds a {@code toolbar} gets it as the action bar. Also
 * tells the screens whether the floating button is on.
 */
public final class ActivityLayoutHelper {

    /** The app's setting that shows the floating button over other apps. */
    public static final String FLOATING_BUTTON = "floating_button";

    private ActivityLayoutHelper() {
    }

    public static void setLayout(Activity activity, int layoutRes) {
        activity.setContentView(layoutRes);
        View toolbar = activity.findViewById(R.id.toolbar);
        if (toolbar instanceof Toolbar && activity instanceof AppCompatActivity) {
            ((AppCompatActivity) activity).setSupportActionBar((Toolbar) toolbar);
            // Set once here, the title is the screen's own: the window title no longer replaces it.
            ((AppCompatActivity) activity).getSupportActionBar().setTitle(activity.getTitle());
        }
    }

    public static void setLayoutWithActionBar(Activity activity, int layoutRes) {
        setLayout(activity, layoutRes);
    }

    public static void setContent(Activity activity, int layoutRes) {
        setLayout(activity, layoutRes);
    }

    public static void setContentLayout(Activity activity, int layoutRes) {
        setLayout(activity, layoutRes);
    }

    public static void setContentView(Activity activity, int layoutRes) {
        setLayout(activity, layoutRes);
    }

    public static void inflateLayout(Activity activity, int layoutRes) {
        setLayout(activity, layoutRes);
    }

    /** Up from a screen: back to the screen below it. */
    public static boolean navigateUp(Activity activity) {
        activity.finish();
        return true;
    }

    public static void dial(Activity activity, String phone) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    public static void startMessaging(Activity activity, String phone) {
        activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone)));
    }

    public static void openUrl(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** Starts the intent, or shows the message when no app takes it. */
    public static void startActivityOrNotify(Activity activity, Intent intent, int messageRes) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, messageRes, Toast.LENGTH_LONG).show();
        }
    }

    /** Whether the floating button shows: set on, with leave to draw over other apps. */
    public static boolean isFloatingButtonEnabled(Context context) {
        return context.getSharedPreferences(SignInStatusPresenter.SETTINGS, Context.MODE_PRIVATE)
                .getBoolean(FLOATING_BUTTON, false) && canDrawOverlays(context);
    }

    /** Whether the app may draw over other apps; before Android 6 it always may. */
    public static boolean canDrawOverlays(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public static void inflate(Activity activity, int layoutRes) {
        setLayout(activity, layoutRes);
    }

    /** Gives the status bar the theme's dark primary colour. */
    public static void applyStatusBarColor(Activity activity) {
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

    public static void showAlert(Activity activity, String message) {
        new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(R.string.General_Button_Ok, null).show();
    }

    public static void setContentWithToolbar(Activity activity, int layoutRes) {
        setLayout(activity, layoutRes);
    }

    /** The toolbar's title view shows the title; null leaves it empty. */
    public static void setupToolbarWithTitle(Activity activity, String title) {
        setupToolbar(activity);
        TextView titleView = activity.findViewById(R.id.toolbar_title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * A form's defaults: the keyboard resizes the window, and the toolbar's title view shows the
     * screen's title.
     */
    public static void applyDefaults(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        TextView title = activity.findViewById(R.id.toolbar_title);
        if (title != null) {
            // Turning the action bar's title off clears the toolbar's title view: it comes first.
            ((AppCompatActivity) activity).getSupportActionBar().setDisplayShowTitleEnabled(false);
            title.setText(activity.getTitle());
        }
    }

    /** Runs the task once the screen's content has been laid out. */
    public static void runWhenLaidOut(Activity activity, Runnable task) {
        OneShotPreDrawListener.add(activity.findViewById(android.R.id.content), task);
    }

    /** The listener hears every layout of the screen's content. */
    public static void addLayoutListener(Activity activity, ViewTreeObserver.OnGlobalLayoutListener listener) {
        activity.findViewById(android.R.id.content).getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

}
