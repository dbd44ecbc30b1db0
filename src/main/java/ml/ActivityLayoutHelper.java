package ml;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import es.com.yellow.taxi.barcelona.conductor.R;

import pd.SignInStatusPresenter;

/**
 * Sets a screen's content. A layout that holds a {@code toolbar} gets it as the action bar.
 */
public final class ActivityLayoutHelper {

    /** The app's settings key of the floating button. */
    public static final String FLOATING_BUTTON = "floating_button";

    private ActivityLayoutHelper() {
    }

    public static void setLayout(Activity activity, int layoutRes) {
        activity.setContentView(layoutRes);
        View toolbar = activity.findViewById(R.id.toolbar);
        if (toolbar instanceof Toolbar && activity instanceof AppCompatActivity) {
            ((AppCompatActivity) activity).setSupportActionBar((Toolbar) toolbar);
        }
    }

    public static void setContentLayout(Activity activity, int layoutRes) {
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

    /** The floating button setting, kept in the app's settings; off until turned on. */
    public static boolean isFloatingButtonEnabled(Context context) {
        return context.getSharedPreferences(SignInStatusPresenter.SETTINGS, Context.MODE_PRIVATE)
                .getBoolean(FLOATING_BUTTON, false);
    }
}
