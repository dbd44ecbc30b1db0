/*
 * Stores the floating button switch in the app's private settings and redraws the message and
 * hint. When the switch is turned on without leave to draw over other apps, it also sends the user
 * to the system's overlay settings for this package. onResume redraws too, so the texts catch up
 * once the user returns from those settings.
 */
package floating;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.lanviren.taxi.newdriver.view.DriverFloatingButtonActivity;

import es.com.yellow.taxi.barcelona.conductor.R;

import ml.ActivityLayoutHelper;

import pd.SignInStatusPresenter;

/**
 * Keeps the floating button setting as the switch sets it. Turning it on where the platform
 * needs leave to draw over other apps asks for it; the button counts as on only with that leave.
 */
public class FloatingButtonPresenter
        implements FloatingButtonView.Presenter, mvp.Presenter.Factory<DriverFloatingButtonActivity> {

    private final Activity activity;
    private final FloatingButtonView view;

    public FloatingButtonPresenter(Activity activity) {
        this.activity = activity;
        this.view = (FloatingButtonView) activity;
    }

    @Override
    public void onViewCreated() {
    }

    @Override
    public void onResume() {
        show();
    }

    @Override
    public void onSwitchChanged(boolean checked) {
        // Saved before the leave check, so a switch turned on stays stored as on even while the
        // leave is still missing.
        activity.getSharedPreferences(SignInStatusPresenter.SETTINGS, Context.MODE_PRIVATE).edit()
                .putBoolean(ActivityLayoutHelper.FLOATING_BUTTON, checked).apply();
        if (checked && !ActivityLayoutHelper.canDrawOverlays(activity)) {
            activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.fromParts("package", activity.getPackageName(), null)));
        }
        show();
    }

    private void show() {
        boolean enabled = ActivityLayoutHelper.isFloatingButtonEnabled(activity);
        view.message().setValue(activity.getString(enabled
                ? R.string.FloatingButton_Message_On : R.string.FloatingButton_Message_Off));
        // Three hints: the on hint when enabled, the off hint when disabled but drawing is
        // allowed, and the leave request when neither holds.
        view.switchHint().setValue(activity.getString(enabled ? R.string.FloatingButton_Hint_On
                : ActivityLayoutHelper.canDrawOverlays(activity) ? R.string.FloatingButton_Hint_Off
                : R.string.FloatingButton_Hint_Permission));
    }
}
