/*
 * Runs a sign-in screen that takes a phone number with a selectable country prefix and can also
 * obtain a Google auth token through the platform AccountManager. User input is forwarded to the
 * presenter only while state.attached holds. When the screen is not attached, each path closes the
 * activity instead, and a token that arrives then is saved into state.data.credentials first.
 * Google sign-in either requests a token for a known account directly or looks up accounts first.
 * The account picker and authorization screens report back through onActivityResult with request
 * codes 2 and 1, and both paths end in credentialsCallback. credentialsTask holds any running
 * token request so that onResume and onDestroy can tell when one is in flight.
 */
package com.lanviren.taxi.driver.view;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import accounts.AccountCredentials;
import accounts.AccountsLookupCallback;
import accounts.TokenRequestTask;

import actions.StringAction;

import auth.AuthView;

import com.lanviren.core.log.Logger;
import com.lanviren.taxi.driver.widget.ProgressButton;

import country.Countries;

import credentials.CredentialsHelper;

import delegates.AccountSelectionHandler;
import delegates.ActivityCredentialsHelper;

import dispatch.PresenterCall;

import es.com.yellow.taxi.barcelona.conductor.R;

import fields.BaseTextField;
import fields.TextInputField;

import login.ButtonClickAction;
import login.ErrorDispatcher;
import login.TextChangeCallback;
import login.ViewClickAction;

import ml.ActivityLayoutHelper;

import mvp.BaseMvpActivity;
import mvp.ScreenController;
import mvp.ScreenModel;

import oauth.OAuthProvider;

import session.SessionCredentials;

import signals.PresenterSignal;

import tasks.TaskRunner;

import ui.Transitions;

import ye.Keyboard;

public class AuthActivity extends BaseMvpActivity<ScreenModel, ScreenController, AuthView.Listener> implements AuthView {

    /**
     * Non-null only while a token request runs. Both callback methods clear it, and onResume and
     * onDestroy read it.
     */
    public AsyncTask<Void, Void, Void> credentialsTask;
    public EditText phoneEditText;
    public BaseTextField phoneInput;
    public TextView registerCountryCodeSelector;
    public Countries.Country selectedCountry;
    public ProgressButton signInButton;
    public String selectedAccount;
    public ActivityCredentialsHelper credentialsHelper;

    public final AccountCredentials.AccountSelectionCallback accountSelectionCallback = new AccountSelectionHandler(this, 12);
    /**
     * Each result clears credentialsTask first, which lets onResume close the screen again once
     * nothing is pending.
     */
    public final AccountCredentials.TokenCallback credentialsCallback = new AccountCredentials.TokenCallback() {
        @Override
        public void onError(Throwable e) {
            credentialsTask = null;
            if (state.attached) {
                getPresenter().ifPresent(new ErrorDispatcher(e, 1));
            } else {
                closeWith(Transitions.Type.DEFAULT_SYSTEM);
            }
        }

        @Override
        public void onToken(String result) {
            credentialsTask = null;
            if (state.attached) {
                getPresenter().ifPresent(new PresenterCall(this, result, 6));
            } else {
                // With no presenter attached, the token is stored directly in the shared state
                // before closing, so it can still be used.
                SessionCredentials credentials = state.data.credentials;
                credentials.accountType = "com.google";
                credentials.token = result;
                closeWith(Transitions.Type.DEFAULT_SYSTEM);
            }
        }
    };

    @Override
    public void applyCountryCode(String phone) {
        // If the registry recognises a country prefix, the country is selected and only the
        // national part stays in the field. Otherwise the default country is shown and the field
        // is cleared.
        Countries.PhoneMatch match = Countries.REGISTRY.parse(phone);

        if (match != null) {
            updateCountry(match.country);
            phoneInput.setValue(match.getNationalNumber());
            Keyboard.moveCursorToEnd(phoneEditText);
        } else {
            updateCountry(null);
            phoneInput.setValue(null);
        }

    }

    /**
     * Trims surrounding spaces before passing the number on. Nothing is sent while unattached.
     */
    public final void submitPhoneNumber() {
        if (state.attached) {
            String phoneNumber = phoneEditText.getText().toString().trim();
            getPresenter().ifPresent(new StringAction(phoneNumber, 8));
        }
    }

    @Override
    public void onCountrySelected(String shortName) {
        // selectedCountry is never null after onCreate, because updateCountry falls back to a
        // default country. Re-selecting the current country does nothing, so the number is not
        // submitted again.
        if (!selectedCountry.shortName.equals(shortName)) {
            updateCountry(Countries.REGISTRY.byCode.get(shortName));
            submitPhoneNumber();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent dataIntent) {
        // Result of the Google authorization screen. Anything but RESULT_OK with an intent, which
        // carries the token under "authtoken", reports an error with a null cause, as cancelling.
        if (requestCode == 1) {
            // The spinner is turned on before either branch, because both branches report through
            // credentialsCallback.
            setLoading(true);
            if (resultCode != Activity.RESULT_OK || dataIntent == null) {
                AccountCredentials.LOG.info("User has cancelled authorization request.");
                credentialsCallback.onError(null);
            } else {
                Bundle bundle = dataIntent.getExtras();
                String token = bundle.getString(AccountManager.KEY_AUTHTOKEN);
                credentialsCallback.onToken(token);
            }
        }

        // Result of the account picker. RESULT_OK carries the chosen account name; a cancel or any
        // other code leaves no account selected.
        if (requestCode == 2) {

            if (resultCode == Activity.RESULT_CANCELED) {
                AccountCredentials.LOG.info("User has cancelled authorization request.");
                selectedAccount = null;
            } else if (resultCode == Activity.RESULT_OK) {
                selectedAccount = dataIntent.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
            } else {
                selectedAccount = null;
            }

            // A chosen account moves straight to a background token request. Without one, the
            // presenter is told, or the screen closes if unattached.
            if (selectedAccount != null) {
                setLoading(true);
                credentialsTask = new TokenRequestTask(getApplicationContext(), selectedAccount, credentialsCallback, this);
                TaskRunner.execute(credentialsTask, "CredentialsHelper", new Void[0]);
            } else {
                if (state.attached) {
                    getPresenter().ifPresent(PresenterSignal.ACCOUNT_NOT_SELECTED);
                } else {
                    closeWith(Transitions.Type.DEFAULT_SYSTEM);
                }
            }
        }


        // The superclass is called for every request code, including codes handled here.
        super.onActivityResult(requestCode, resultCode, dataIntent);
    }

    @Override
    public void onBackPressed() {
        if (state.attached) {
            getPresenter().ifPresent(PresenterSignal.BACK_PRESSED);
        } else {
            closeWith(Transitions.Type.DEFAULT_SYSTEM);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityLayoutHelper.setContent(this, R.layout.auth);
        ActivityLayoutHelper.applyStatusBarColor(this);
        ActivityLayoutHelper.configureWindow(this, false);

        // Keeps the soft keyboard closed when the screen opens.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        phoneEditText = findViewById(R.id.phoneEdit);
        TextInputField phoneTextInput = new TextInputField(phoneEditText);
        phoneInput = phoneTextInput;
        phoneTextInput.changeListener = new TextChangeCallback(this, 0);
        registerCountryCodeSelector = findViewById(R.id.register_country_code_button);
        registerCountryCodeSelector.setOnClickListener(new ViewClickAction(this, 0));
        signInButton = findViewById(R.id.phone_signin_ok);
        signInButton.setOnClickListener(new ButtonClickAction(this, 1));

        // Passing null shows the default country and its flag before the user has typed anything.
        updateCountry(null);
        // Moves focus to the root layout instead of the phone field, in line with the hidden
        // keyboard above.
        findViewById(R.id.root_layout).requestFocus();
    }

    @Override
    public void onResume() {
        // Leaves immediately, with no transition, when no presenter is attached and no token
        // request is pending.
        if (!state.attached && credentialsTask == null) {
            closeWith(Transitions.Type.NONE);
        }
        super.onResume();
    }

    @Override
    public void signInWithProvider(OAuthProvider provider, String selectedAccount, String prevToken, boolean showAccountSelector, boolean onTap) {

        // Google is the only provider handled; any other value throws.
        if (provider != OAuthProvider.Google) {
            throw new RuntimeException("Unknown OAuthProvider");
        }

        // Invalidating the old token removes it from the AccountManager cache, so the next request
        // fetches a new one instead of returning the stale one.
        if (prevToken != null) {
            Logger log = AccountCredentials.LOG;
            if (log.isInfoEnabled()) {
                log.info("Invalidating credentials.");
            }
            AccountManager.get(this).invalidateAuthToken("com.google", prevToken);
        }
        // A tap with a known account skips account selection. Every other case looks up Google
        // accounts, and the lookup callback decides whether to show the selector.
        if (onTap && selectedAccount != null) {
            credentialsTask = new TokenRequestTask(getApplicationContext(), selectedAccount, credentialsCallback, this);
            TaskRunner.execute(credentialsTask, "CredentialsHelper", new Void[0]);
        } else {
            Logger log = AccountCredentials.LOG;
            if (log.isInfoEnabled()) {
                log.info("Selecting a account.");
            }
            AccountManager.get(getApplicationContext()).
                    getAccountsByTypeAndFeatures("com.google", null,
                            new AccountsLookupCallback(accountSelectionCallback, selectedAccount, showAccountSelector, this), null);
        }


    }

    public final void updateCountry(Countries.Country country) {
        if (country == null) {
            country = Countries.getDefault(this);
        }
        this.selectedCountry = country;
        registerCountryCodeSelector.setText(country.getLabel());

        // A flag resource id of 0 means the country has no flag, so the selector shows only its
        // label.
        Drawable flagDrawable = country.getFlagResId() != 0 ? ContextCompat.getDrawable(this, country.getFlagResId()) : null;
        registerCountryCodeSelector.setCompoundDrawablesWithIntrinsicBounds(flagDrawable, null, null, null);
    }

    @Override
    public void setLoading(boolean loading) {
        signInButton.setWorking(loading);
        phoneInput.setEnabled(!loading);
        registerCountryCodeSelector.setEnabled(!loading);
    }

    @Override
    public void onDestroy() {

        // Cancels any pending token request, so its callback does not act on a destroyed activity.
        if (credentialsTask != null) {
            credentialsTask.cancel(true);
            credentialsTask = null;
        }

        super.onDestroy();
    }

    @Override
    public CredentialsHelper getCredentialsHelper() {
        // Created lazily on first use and reused afterwards.
        if (credentialsHelper == null) {
            credentialsHelper = new ActivityCredentialsHelper(this);
        }
        return credentialsHelper;
    }
}
