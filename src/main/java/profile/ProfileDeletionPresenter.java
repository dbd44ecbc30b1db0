package profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import contract.ProfileDeletionConfirmationView;

import es.com.yellow.taxi.barcelona.conductor.R;

import gg.Injector;

import ml.ActivityLayoutHelper;

import mvp.BaseMvpActivity;
import mvp.Presenter;
import mvp.ScreenEvents;

import taxiserver.DispatchServer;
import taxiserver.Driver;

/**
 * Deleting the driver's profile: the server stand-in sends a code by SMS as the screen opens;
 * confirming with that code deletes the driver and all the driver gave, signs out and goes back
 * to the launcher. Going back leaves the profile as it is.
 */
public class ProfileDeletionPresenter implements ScreenEvents.Handler<ProfileDeletionConfirmationView>, Presenter {

    static final String LAUNCHER = "com.lanviren.taxi.driver.view.SignInStatusActivity";

    private final BaseMvpActivity<?, ?, ?> activity;
    private final ProfileDeletionConfirmationView view;
    private final Injector injector;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Driver driver;

    public ProfileDeletionPresenter(Activity activity) {
        this.activity = (BaseMvpActivity<?, ?, ?>) activity;
        this.view = (ProfileDeletionConfirmationView) activity;
        this.injector = Injector.get(activity);
    }

    @Override
    public void onViewCreated() {
        driver = injector.signedInDriver();
        view.headerBinder().setTitle(activity.getString(R.string.ProfileDeletion_Title));
        view.headerBinder().navigationButton.setValue(R.drawable.ic_header_back_arrow_white);
        view.headerBinder().navigationButton.setOnClick(activity::finish);
        view.confirmButtonBinder().setOnClickListener(v -> confirm());
        injector.server.profiles.requestDeletionCode(driver);
    }

    private void confirm() {
        String code = view.verificationCodeBinder().view.getText().toString().trim();
        activity.loadingDialog.show(activity);
        // Deleting is a round trip to the server: the screen waits for the answer.
        handler.post(() -> {
            activity.loadingDialog.dismiss();
            try {
                injector.server.profiles.deleteDriver(driver, code);
            } catch (DispatchServer.Refused refused) {
                ActivityLayoutHelper.showMessage(activity, activity.getString(R.string.ProfileDeletion_Error_WrongCode));
                return;
            }
            injector.signOut();
            activity.startActivity(new Intent().setClassName(activity, LAUNCHER)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            activity.finish();
        });
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
