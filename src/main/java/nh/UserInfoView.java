package nh;

import android.graphics.Bitmap;

import kb.InputHandler;

/**
 * The driver's own details as their presenter drives them. Phones are given in international
 * form; the screen splits them into the country and the national number.
 */
public interface UserInfoView {

    void onPhoneEdited(String fullPhone);

    void onSecondPhoneEdited(String fullPhone);

    void showMissingPhotoError();

    /** The second phone's country is now the one of this ISO code. */
    void onSecondCountryChanged(String code);

    void setEnabledByUser(boolean enabled);

    /** The phone's country is now the one of this ISO code. */
    void onPhoneCountryChanged(String code);

    void onEmailChanged(String email);

    void setImage(Bitmap image);

    void setName(String name);

    void setPhoneFieldsEnabled(boolean enabled);

    /** Locked: back goes back; allowed to exit: back asks before leaving; neither: back does nothing. */
    void setTitleBarVisibility(boolean locked, boolean allowExit);

    void setLoading(boolean loading);

    InputHandler getInputHandler();

    void setSecondPhoneEnabled(boolean enabled);

    void setSecondPhoneValue(String value);

    void setLicense(String license);

    /** The toolbar's right button with this text; null hides it. */
    void setToolbarRightButtonText(String text);

    void showLicenseField(boolean show);

    void setLicenseFieldVisible(boolean visible);

    void showLicenseError();

    /** The presenter, as the screen's type arguments name it. */
    interface Callback extends mvp.Presenter {
    }
}
