package registration;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import es.com.yellow.taxi.barcelona.conductor.R;

import gg.Injector;

import screens.ScreenView;

import taxiserver.Driver;

/**
 * Tells the driver the registration is complete and for which company. OK goes on to the main
 * screen; switching account signs the driver out and goes back to the launcher.
 */
public class RegistrationCompletedPresenter implements ScreenView.Presenter<RegistrationCompletedView> {

    static final String MAIN = "com.lanviren.taxi.newdriver.view.DriverMainActivity";
    static final String LAUNCHER = "com.lanviren.taxi.driver.view.SignInStatusActivity";

    private final Activity activity;
    private final RegistrationCompletedView view;
    private final Injector injector;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public RegistrationCompletedPresenter(Activity activity) {
        this.activity = activity;
        this.view = (RegistrationCompletedView) activity;
        this.injector = Injector.get(activity);
    }

    @Override
    public void onViewCreated() {
        Driver driver = injector.signedInDriver();
        view.message().setText(activity.getString(R.string.RegistrationCompleted_Message,
                injector.server.profiles.userInfo(driver).name, injector.server.profiles.company(driver.company).name));
        view.okButton().setOnClickListener(v -> open(MAIN));
        view.switchAccountButton().setOnClickListener(v -> {
            view.progressView().setVisible(true);
            // Signing out is a round trip to the server: the screen waits for the answer.
            handler.post(() -> {
                injector.signOut();
                view.progressView().setVisible(false);
                open(LAUNCHER);
            });
        });
    }

    private void open(String screen) {
        activity.startActivity(new Intent().setClassName(activity, screen)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        activity.finish();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
