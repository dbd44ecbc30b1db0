package za;

import va.NavigationEvent;

/** What the user info screen tells its presenter. */
public interface UserInfoActor extends NavigationEvent.Handler {

    void onNameChanged(String name);

    void onEmailChanged(String email);

    void onLicenseChanged(String license);

    /** The phone's national number as typed. */
    void onPhoneSubmitted(String number);

    void onSecondPhoneSubmitted(String number);

    void onCountryCodeClicked();

    void onSecondCountryCodeClicked();

    void onAvatarClicked();

    void onSaveClicked();

    void onBack();
}
