/*
 * Edits the signed-in driver's own details: onViewCreated loads the saved info, splits each phone
 * into a country and a national number with Countries.REGISTRY, and fills the view; the view's
 * callbacks then write each edit back into the public fields. onSaveClicked checks them through
 * valid(), builds a Profiles.UserInfo with both phones in international form, and saves it in a
 * task posted to the main looper, which onDestroy clears. The country and photo pickers run
 * through the InputHandler taken from the view in the constructor. After saving, a registered
 * driver goes back and a new one opens the car screen.
 */
package registration;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Patterns;

import binding.SelectorBinder;
import binding.ToolbarBinder;

import country.Countries;

import es.com.yellow.taxi.barcelona.conductor.R;

import gg.Injector;

import kb.InputHandler;

import ml.ActivityLayoutHelper;

import mvp.BaseMvpActivity;

import nh.UserInfoView;

import taxiserver.Driver;
import taxiserver.Profiles;

import va.NavigationEvent;

import za.UserInfoActor;

/**
 * The driver's own details: name, phone and second phone with their countries, e-mail, licence
 * and photo, from the server stand-in and saved back with the toolbar's button once each is
 * right. A new driver goes on to the car and is asked before leaving; a registered one goes back.
 */
public class UserInfoPresenter implements UserInfoActor, UserInfoView.Callback {

    /**
     * Class name of the car screen, opened by name after a new driver saves.
     */
    static final String CAR = "com.lanviren.taxi.driver.view.DriverCarActivity";

    private final BaseMvpActivity<?, ?, ?> activity;
    private final UserInfoView view;
    private final Injector injector;
    private final InputHandler input;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Driver driver;

    public String name = "";
    public String email = "";
    public String license = "";
    public Countries.Country phoneCountry;
    public String phoneNumber = "";
    public Countries.Country secondCountry;
    public String secondNumber = "";
    /**
     * The photo as JPEG bytes; null means none, which valid() rejects before anything else.
     */
    public byte[] photo;

    public UserInfoPresenter(Activity activity) {
        this.activity = (BaseMvpActivity<?, ?, ?>) activity;
        this.view = (UserInfoView) activity;
        this.injector = Injector.get(activity);
        // Made now, while the screen is created, so that it can take the pickers' results.
        this.input = view.getInputHandler();
    }

    @Override
    public void onViewCreated() {
        driver = injector.signedInDriver();
        boolean registered = driver.state == Driver.State.REGISTERED;
        view.setTitleBarVisibility(registered, !registered);
        view.setToolbarRightButtonText(activity.getString(registered ? R.string.General_Button_Save : R.string.General_Button_Next));
        view.showLicenseField(true);
        Profiles.UserInfo info = injector.server.profiles.userInfo(driver);
        // Without saved info, the phone shown is the one the driver signed in with.
        String phone = driver.phone;
        String secondPhone = null;
        if (info != null) {
            name = info.name;
            email = info.email;
            license = info.licence;
            phone = info.phone;
            secondPhone = info.secondPhone;
            photo = info.photo;
            view.setImage(BitmapFactory.decodeByteArray(photo, 0, photo.length));
        }
        view.setName(name);
        view.onEmailChanged(email);
        view.setLicense(license);
        Countries.PhoneMatch match = Countries.REGISTRY.parse(phone);
        // A phone that does not parse falls back to the default country for this activity and an
        // empty national number.
        phoneCountry = match != null ? match.country : Countries.getDefault(activity);
        phoneNumber = match != null ? match.getNationalNumber() : "";
        view.onPhoneEdited(phone);
        // The same variable is reused for the second phone; a null result leaves the second number
        // empty.
        match = Countries.REGISTRY.parse(secondPhone);
        view.onSecondPhoneEdited(secondPhone);
        if (match != null) {
            secondCountry = match.country;
            secondNumber = match.getNationalNumber();
        } else {
            // Without a second phone, its country is the phone's.
            secondCountry = phoneCountry;
            view.onSecondCountryChanged(phoneCountry.shortName);
        }
    }

    @Override
    public void onNameChanged(String name) {
        this.name = name;
    }

    @Override
    public void onEmailChanged(String email) {
        this.email = email;
    }

    @Override
    public void onLicenseChanged(String license) {
        this.license = license;
    }

    @Override
    public void onPhoneSubmitted(String number) {
        phoneNumber = number;
    }

    @Override
    public void onSecondPhoneSubmitted(String number) {
        secondNumber = number;
    }

    @Override
    public void onCountryCodeClicked() {
        // The picker opens with the current country marked; the code it returns is looked up to
        // replace the kept country.
        input.pickCountry(phoneCountry.shortName, code -> {
            phoneCountry = Countries.REGISTRY.byCode.get(code);
            view.onPhoneCountryChanged(code);
        });
    }

    @Override
    public void onSecondCountryCodeClicked() {
        input.pickCountry(secondCountry.shortName, code -> {
            secondCountry = Countries.REGISTRY.byCode.get(code);
            view.onSecondCountryChanged(code);
        });
    }

    @Override
    public void onAvatarClicked() {
        String[] sources = {activity.getString(R.string.Documents_Source_Camera),
                activity.getString(R.string.Documents_Source_Gallery)};
        // The index picks a PhotoSource by ordinal, so camera must come first and gallery second,
        // as in the enum.
        new SelectorBinder().show(activity, sources, i -> input.pickPhoto(ToolbarBinder.PhotoSource.values()[i], image -> {
            // The bytes are kept for saving while the preview shows the bitmap directly.
            photo = image.toJpeg();
            view.setImage(image.bitmap);
        }));
    }

    /** Whether every detail is right; the first that is not is told. */
    private boolean valid() {
        // Checks run in a fixed order, namely photo, name, phone, second phone, e-mail and
        // licence, and stop at the first failure; the photo and licence report through the view's
        // own errors, and the rest go through one message.
        String error = null;
        if (photo == null) {
            view.showMissingPhotoError();
            return false;
        } else if (name.trim().isEmpty()) {
            error = activity.getString(R.string.UserInfo_Error_Name);
        } else if (!phoneCountry.isValidNumber(phoneNumber)) {
            error = activity.getString(R.string.UserInfo_Error_Phone, phoneCountry.name);
        } else if (!secondNumber.trim().isEmpty() && !secondCountry.isValidNumber(secondNumber)) {
            error = activity.getString(R.string.UserInfo_Error_Phone, secondCountry.name);
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()) {
            error = activity.getString(R.string.UserInfo_Error_Email);
        } else if (license.trim().isEmpty()) {
            view.showLicenseError();
            return false;
        }
        if (error != null) {
            ActivityLayoutHelper.showMessage(activity, error);
        }
        return error == null;
    }

    @Override
    public void onSaveClicked() {
        if (!valid()) {
            return;
        }
        Profiles.UserInfo info = new Profiles.UserInfo();
        info.name = name.trim();
        info.email = email.trim();
        info.licence = license.trim();
        info.phone = phoneCountry.toInternational(phoneNumber);
        // A blank second number is saved as null rather than in international form.
        info.secondPhone = secondNumber.trim().isEmpty() ? null : secondCountry.toInternational(secondNumber);
        info.photo = photo;
        view.setLoading(true);
        // Saving is a round trip to the server: the screen waits for the answer.
        handler.post(() -> {
            // The task can run after the screen is gone; it then does nothing and the details stay
            // unsaved.
            if (activity.isDestroyed()) {
                return;
            }
            injector.server.profiles.saveUserInfo(driver, info);
            view.setLoading(false);
            if (driver.state == Driver.State.REGISTERED) {
                activity.finish();
            } else {
                // This screen stays open beneath the car screen.
                activity.startActivity(new Intent().setClassName(activity, CAR));
            }
        });
    }

    @Override
    public void onBack() {
        activity.finish();
    }

    @Override
    public void onNavigationEvent(NavigationEvent event) {
        // Leaving by navigation asks first; the activity finishes only once the driver confirms.
        activity.showConfirmDialog(Activity::finish);
    }

    @Override
    public void onDestroy() {
        // Drops a pending save, so it never runs against a destroyed screen.
        handler.removeCallbacksAndMessages(null);
    }
}
