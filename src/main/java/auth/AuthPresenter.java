/*
 * Drives the sign-in screen. onViewCreated takes the country from the last saved phone when it
 * parses, otherwise the device default, and may start Google sign-in at once. Typed numbers are
 * kept through onPhoneNumberChanged and checked against the country on the sign-in click. A posted
 * task then requests the code, saves the phone and opens the code screen. A Google token is
 * exchanged for a session token and leads to the first screen, while failures and cancels clear
 * the loading state. onDestroy drops any task still posted.
 */
package auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import codesource.ActivityCodeSource;

import com.lanviren.taxi.driver.view.RegionPickerActivity;
import com.lanviren.taxi.newdriver.view.DriverSmsCodeActivity;

import country.Countries;

import es.com.yellow.taxi.barcelona.conductor.R;

import gg.Injector;

import ml.ActivityLayoutHelper;

import oauth.OAuthProvider;

import regionpicker.RegionPickerPresenter;

import smscode.SmsCodePresenter;

import taxiserver.DispatchServer;

/**
 * Signs a driver in by phone: the country comes from the device, or from the last number
 * signed in with, or from the picker; a number that fits its country gets an SMS code from the
 * server and the code screen opens. Opened with {@link #EXTRA_PROVIDER} Google, it first signs in
 * with a Google account, whose token the server checks; the phone form stays as the fallback.
 */
public class AuthPresenter implements AuthView.Listener {

    public static final String EXTRA_PROVIDER = "provider";

    private final Activity activity;
    private final AuthView view;
    private final Injector injector;
    /**
     * Work posted here runs on the UI thread after the current event returns; onDestroy clears
     * whatever is still queued.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ActivityResultLauncher<Intent> countryPicker;

    public Countries.Country country;
    public String phoneNumber = "";

    public AuthPresenter(Activity activity) {
        this.activity = activity;
        this.view = (AuthView) activity;
        this.injector = Injector.get(activity);
        // The picker's result comes back to onCountryPicked. The platform accepts this
        // registration only before the activity is started, and the cast requires a
        // ComponentActivity.
        countryPicker = ((ComponentActivity) activity).registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), this::onCountryPicked);
    }

    @Override
    public void onViewCreated() {
        String lastPhone = view.getCredentialsHelper().getPhone();
        Countries.PhoneMatch match = Countries.REGISTRY.parse(lastPhone);
        // For example, a saved number that parses keeps its own country; an empty or unparsable
        // one falls back to the device's default.
        country = match != null ? match.country : Countries.getDefault(activity);
        view.applyCountryCode(lastPhone);
        view.setLoading(false);
        if (OAuthProvider.Google.name().equals(activity.getIntent().getStringExtra(EXTRA_PROVIDER))) {
            // Loading stays on during Google sign-in until onToken, onTokenError or
            // onAccountNotSelected clears it.
            view.setLoading(true);
            view.signInWithProvider(OAuthProvider.Google, null, null, false, false);
        }
    }

    @Override
    public void onPhoneNumberChanged(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onCountryCodeClicked() {
        // The current country's short name is passed under EXTRA_COUNTRY, the same key the picked
        // result is read from.
        countryPicker.launch(new Intent(activity, RegionPickerActivity.class)
                .putExtra(RegionPickerPresenter.EXTRA_COUNTRY, country.shortName));
    }

    private void onCountryPicked(ActivityResult result) {
        Intent data = result.getData();
        Countries.Country picked = data == null ? null
                : Countries.REGISTRY.byCode.get(data.getStringExtra(RegionPickerPresenter.EXTRA_COUNTRY));
        // A cancelled picker or an unknown code leaves the country unchanged.
        if (result.getResultCode() == Activity.RESULT_OK && picked != null) {
            country = picked;
            view.onCountrySelected(picked.shortName);
        }
    }

    @Override
    public void onSignInClicked() {
        // The checks run in order: first an empty number, then validity for the chosen country.
        // Only a valid number is turned into international form.
        if (phoneNumber.isEmpty()) {
            ActivityLayoutHelper.showMessage(activity, activity.getString(R.string.Auth_Error_EmptyPhone));
        } else if (!country.isValidNumber(phoneNumber)) {
            ActivityLayoutHelper.showMessage(activity, activity.getString(R.string.Auth_Error_InvalidPhone, country.name));
        } else {
            String phone = country.toInternational(phoneNumber);
            view.setLoading(true);
            // The request is a round trip to the server: the button works until it is answered.
            handler.post(() -> {
                injector.server.requestCode(phone);
                // The phone is saved only after the request returns, and onViewCreated reads it
                // back on the next launch to preset the country.
                view.getCredentialsHelper().savePhone(phone);
                view.setLoading(false);
                activity.startActivity(new Intent(activity, DriverSmsCodeActivity.class)
                        .putExtra(ActivityCodeSource.EXTRA_PHONE, phone));
            });
        }
    }

    @Override
    public void onToken(String token) {
        try {
            // The server's session token is stored on the injector before the first screen opens
            // with the signed-in driver.
            injector.sessionToken = injector.server.google.verifyToken(token);
            SmsCodePresenter.openFirstScreen(activity, injector.signedInDriver());
        } catch (DispatchServer.Refused refused) {
            // A refused token takes the same path as an account error: loading is turned off and a
            // message is shown.
            onTokenError(refused);
        }
    }

    @Override
    public void onTokenError(Throwable error) {
        view.setLoading(false);
        // With a null error, loading is cleared but no message is shown.
        if (error != null) {
            ActivityLayoutHelper.showMessage(activity, activity.getString(R.string.Auth_Error_Google));
        }
    }

    @Override
    public void onAccountNotSelected() {
        view.setLoading(false);
    }

    @Override
    public void onBackPressed() {
        activity.finish();
    }

    @Override
    public void onDestroy() {
        // Removing every callback keeps a pending code request from opening the code screen after
        // this screen is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
