package auth;

import credentials.CredentialsHelper;

import oauth.OAuthProvider;

/**
 * The sign-in screen: a phone number with its country, or a Google account.
 */
public interface AuthView {

    /** Shows the country and national number of a number in international form. */
    void applyCountryCode(String phone);

    void onCountrySelected(String shortName);

    /** Gets a token for an account of the provider, through the account picker where needed. */
    void signInWithProvider(OAuthProvider provider, String selectedAccount, String prevToken,
                            boolean showAccountSelector, boolean onTap);

    void setLoading(boolean loading);

    CredentialsHelper getCredentialsHelper();

    interface Listener extends mvp.Presenter {

        void onPhoneNumberChanged(String phoneNumber);

        void onCountryCodeClicked();

        void onSignInClicked();

        void onToken(String token);

        /** The token could not be had; null when the user cancelled. */
        void onTokenError(Throwable error);

        void onAccountNotSelected();

        void onBackPressed();
    }
}
