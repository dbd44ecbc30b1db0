/*
 * Decides where the app starts, from the signed-in driver. onViewCreated shows the demo or
 * production image and calls check, which puts the screen in a progress state and posts
 * showSession to the main looper. showSession then does one of two things. With a driver, it opens
 * the next screen and finishes. With nobody signed in, it leaves the screen open in SIGNED_OUT
 * with login and register buttons and the update switch. Button clicks either open the auth screen
 * or run the check again, and the switch writes a flag to shared preferences.
 */
package pd;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import es.com.yellow.taxi.barcelona.conductor.R;

import gg.Injector;

import java.util.Arrays;

import jb.SignInStatusState;

import taxiserver.Driver;

import zb.ButtonType;

/**
 * Checks whether a driver is signed in on this device: a registered one goes on to the main
 * screen, a new one to registration; with nobody signed in the screen offers login and
 * registration.
 */
public class SignInStatusPresenter implements SignInStatusView.Presenter {

    /**
     * Preferences file and key that onSwitchChanged writes; any code reading the flag has to use
     * these same two names.
     */
    public static final String SETTINGS = "settings";
    public static final String SHOW_UPDATE_AVAILABLE = "show_update_available";

    /**
     * Screens are opened by class-name string through setClassName, so a name that matches no
     * activity fails only when it is opened.
     */
    static final String AUTH = "com.lanviren.taxi.driver.view.AuthActivity";
    static final String MAIN = "com.lanviren.taxi.newdriver.view.DriverMainActivity";
    static final String REGISTRATION = "com.lanviren.taxi.driver.view.DriverUserInfoActivity";

    private final Activity activity;
    private final SignInStatusView view;
    private final Injector injector;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Public, so other code can read the phase: check sets CHECKING, and showSession sets
     * SIGNED_OUT or SIGNED_IN.
     */
    public SignInStatusState state = SignInStatusState.CHECKING;

    public SignInStatusPresenter(Activity activity) {
        this.activity = activity;
        this.view = (SignInStatusView) activity;
        this.injector = Injector.get(activity);
    }

    @Override
    public void onViewCreated() {
        view.setDemoImage(injector.server.demo
                ? SignInStatusView.ImageType.DEMO : SignInStatusView.ImageType.PROD);
        check();
    }

    /** The session is checked as a round trip: progress shows until the answer comes. */
    private void check() {
        state = SignInStatusState.CHECKING;
        // Clearing the buttons, texts and switch first means a retry from onButtonClicked shows
        // only progress, with nothing left over from the signed-out state.
        view.setButtons(null);
        view.setErrorTitleAndMessage(null, null);
        view.setReconnectText(null);
        view.setSwitchVisible(false);
        view.setProgressVisible(true);
        // Posted rather than called, so the progress state is set before the session is read.
        handler.post(this::showSession);
    }

    private void showSession() {
        // The post may run after the activity has started finishing; then nothing is shown or
        // opened.
        if (activity.isFinishing()) {
            return;
        }
        view.setProgressVisible(false);
        Driver driver = injector.signedInDriver();
        if (driver == null) {
            state = SignInStatusState.SIGNED_OUT;
            view.setErrorTitleAndMessage(null, activity.getString(R.string.SignInStatus_Message_SignedOut));
            view.setButtons(Arrays.asList(ButtonType.LOGIN, ButtonType.REGISTER));
            view.setSwitchVisible(true);
        } else {
            state = SignInStatusState.SIGNED_IN;
            // Any state other than REGISTERED sends the driver to registration rather than the
            // main screen.
            open(driver.state == Driver.State.REGISTERED ? MAIN : REGISTRATION);
            activity.finish();
        }
    }

    private void open(String screen) {
        activity.startActivity(new Intent().setClassName(activity, screen));
    }

    @Override
    public void onButtonClicked(ButtonType type) {
        switch (type) {
            // The three login-type buttons all open the same auth screen; any other type falls to
            // default and checks the session again.
            case LOGIN:
            case LOGIN_NO_FALLBACK:
            case REGISTER:
                open(AUTH);
                break;
            default:
                check();
        }
    }

    @Override
    public void onSwitchChanged(boolean checked) {
        activity.getSharedPreferences(SETTINGS, Activity.MODE_PRIVATE).edit()
                .putBoolean(SHOW_UPDATE_AVAILABLE, checked).apply();
    }
}
