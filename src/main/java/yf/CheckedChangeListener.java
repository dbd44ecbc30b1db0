/*
 * Routes a switch's checked change to the screen the index picks, with target as the object that
 * receives it; target's type must match the index, or the cast fails with ClassCastException.
 */
package yf;

import android.widget.CompoundButton;

import com.lanviren.taxi.driver.view.SignInStatusActivity;
import com.lanviren.taxi.newdriver.view.DriverFloatingButtonActivity;

import es.com.yellow.taxi.barcelona.conductor.R;

import floating.FloatingButtonView;

import java.util.function.Consumer;

/**
 * A switch's change, by index: 1 is the sign-in status screen's "show update available" switch,
 * 2 the floating button screen's switch, 3 the scheduled jobs' "when offline" switch, whose
 * target is the consumer of its state.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final int index;
    public final Object target;

    public CheckedChangeListener(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        switch (index) {
            case 1: {
                SignInStatusActivity activity = (SignInStatusActivity) target;
                // The label follows the new state directly, so it changes even when the activity
                // has no presenter.
                activity.updateSwitchLabel.setText(checked
                        ? R.string.SignInStatus_ShowUpdateAvailableSwitch_On
                        : R.string.SignInStatus_ShowUpdateAvailableSwitch_Off);
                activity.getPresenter().ifPresent(presenter -> presenter.onSwitchChanged(checked));
                break;
            }
            // The presenter is cast to FloatingButtonView.Presenter before the call.
            case 2:
                ((DriverFloatingButtonActivity) target).getPresenter().ifPresent(
                        presenter -> ((FloatingButtonView.Presenter) presenter).onSwitchChanged(checked));
                break;
            // Unchecked cast: a Consumer of something other than Boolean fails only when it uses
            // the value.
            case 3:
                ((Consumer<Boolean>) target).accept(checked);
                break;
            // Indexes outside 1 to 3 throw on the first change, not when the listener is built.
            default:
                throw new IllegalStateException("Unknown switch " + index);
        }
    }
}
