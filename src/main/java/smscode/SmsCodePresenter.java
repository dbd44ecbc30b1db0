package smscode;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import es.com.yellow.taxi.barcelona.conductor.R;

import gg.Injector;

import taxiserver.DispatchServer;
import taxiserver.Driver;

/**
 * Checks the SMS code sent to the phone the screen was opened for. A right code signs the driver
 * in and opens the screen the driver's state calls for; a wrong or expired one is told and a new
 * code can be asked for, as can one when the countdown since the last code has run out.
 */
public class SmsCodePresenter implements SmsCodeView.Callback {

    public static final int CODE_LENGTH = 4;
    public static final long RESEND_AFTER_MS = 60 * 1000;

    static final String MAIN = "com.lanviren.taxi.newdriver.view.DriverMainActivity";
    static final String REGISTRATION = "com.lanviren.taxi.driver.view.DriverUserInfoActivity";
    static final String SELECT_PROFILE = "com.lanviren.taxi.newdriver.view.SelectProfileActivity";

    private final Activity activity;
    private final SmsCodeView view;
    private final Injector injector;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable countdownEnd = this::onCountdownEnd;
    private String phone;

    public SmsCodePresenter(Activity activity) {
        this.activity = activity;
        this.view = (SmsCodeView) activity;
        this.injector = Injector.get(activity);
    }

    /**
     * Opens the registration's first screen for a new driver, the main screen for a registered
     * one, or first the choice of profile for one whom several companies have a profile of.
     */
    public static void openFirstScreen(Activity activity, Driver driver) {
        String screen = driver.state != Driver.State.REGISTERED ? REGISTRATION
                : Injector.get(activity).server.profiles.profiles(driver).size() > 1 ? SELECT_PROFILE : MAIN;
        activity.startActivity(new Intent().setClassName(activity, screen)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        activity.finish();
    }

    @Override
    public void onViewCreated() {
        phone = view.getCodeSource().getPhone();
        view.setCodeType(SmsCodeView.CodeType.PHONE);
        view.setMessage(activity.getString(R.string.SmsCode_Message, phone));
        view.fillCode("", CODE_LENGTH);
        view.setTryAgainVisible(false);
        view.setLoading(false);
        startCountdown();
    }

    private void startCountdown() {
        view.setNoSmsLink(false, null);
        view.setTimeLine(true, RESEND_AFTER_MS, 0, activity.getString(R.string.SmsCode_TimeLine_Hint));
        handler.removeCallbacks(countdownEnd);
        handler.postDelayed(countdownEnd, RESEND_AFTER_MS);
    }

    private void onCountdownEnd() {
        view.setTimeLine(false, 0, 0, null);
        view.setNoSmsLink(true, activity.getString(R.string.SmsCode_NoSms));
    }

    @Override
    public void onCodeChanged(String code) {
        if (code.length() != CODE_LENGTH) {
            return;
        }
        view.setLoading(true);
        // The check is a round trip to the server: the field waits for the answer.
        handler.post(() -> check(code));
    }

    private void check(String code) {
        view.setLoading(false);
        try {
            injector.sessionToken = injector.server.verifyCode(phone, code);
        } catch (DispatchServer.Refused refused) {
            view.showMessage(activity.getString(refused.reason == DispatchServer.Refused.Reason.CODE_EXPIRED
                    ? R.string.SmsCode_Error_Expired : R.string.SmsCode_Error_WrongCode));
            view.setTryAgainVisible(true);
            return;
        }
        openFirstScreen(activity, injector.signedInDriver());
    }

    @Override
    public void onResendClicked() {
        injector.server.requestCode(phone);
        view.fillCode("", CODE_LENGTH);
        view.setTryAgainVisible(false);
        view.showMessage(activity.getString(R.string.SmsCode_CodeSent));
        startCountdown();
    }

    @Override
    public void onTermsClicked() {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.SmsCode_Terms_Url))));
    }

    @Override
    public void onBack() {
        activity.finish();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
