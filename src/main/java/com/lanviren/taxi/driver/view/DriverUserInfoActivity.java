/*
 * Drives the driver profile editing screen: name, email, two phone numbers each with a country
 * button, an avatar, and an optional driver license field. Field edits and taps are sent through
 * action objects built with this activity (ProfileFieldAction, PhoneFieldAction,
 * CountryCodeAction, SafeClickListener). The presenter side fills and switches the screen through
 * the UserInfoView methods. Most fields are enabled only when isLoading is false and
 * isEnabledByUser is true. After onCreate, both country fields always hold a country, because
 * their setters fall back to the default country. The generic parameters let a subclass name a
 * more specific actor, child manager and callback.
 */
package com.lanviren.taxi.driver.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import fields.BaseTextField;
import fields.TextInputField;

import com.google.android.material.textfield.TextInputLayout;
import com.lanviren.taxi.driver.widget.UserAvatarView;

import es.com.yellow.taxi.barcelona.conductor.R;

import java.util.function.Consumer;

import nh.UserInfoView;

import ml.ActivityLayoutHelper;

import mvp.BaseMvpActivity;

import rh.CountryCodeAction;
import rh.PhoneFieldAction;
import rh.ProfileFieldAction;

import country.Countries;

import kb.InputHandler;

import ya.PhoneSubmit;
import ya.SecondPhoneSubmit;
import ya.UserInfoEvent;

import va.NavigationEvent;

import vf.SafeClickListener;

import ye.Keyboard;

import android.graphics.Bitmap;

import rf.UserInfoInputHandler;

import za.UserInfoActor;
import za.UserInfoChildManager;

public class DriverUserInfoActivity <TActor extends UserInfoActor, TChildManager extends UserInfoChildManager, TCallback extends UserInfoView.Callback> extends BaseMvpActivity<TActor, TChildManager, TCallback> implements UserInfoView {
    /**
     * canExit and isLocked are written together in setTitleBarVisibility and read in
     * onBackPressed.
     */
    public boolean canExit;
    public UserAvatarView avatarView;
    public TextInputLayout licenseInputLayout;
    public Countries.Country phoneCountry;
    public EditText phoneEdit;
    public BaseTextField phoneField;
    public Countries.Country secondPhoneCountry;
    public TextView secondCountryCodeButton;
    public EditText secondPhoneEdit;
    public BaseTextField secondPhoneField;
    public TextView countryCodeButton;
    public BaseTextField nameField;
    public EditText nameEdit;
    public Toolbar toolbar;
    public EditText emailEdit;
    public BaseTextField emailField;
    public LinearLayout customViewsContainer;
    public TextView toolbarRightButton;
    public UserInfoInputHandler inputHandler;
    public BaseTextField licenseField;
    /**
     * isLoading and isEnabledByUser are kept apart so that either one can change without losing
     * the other; updateFieldsEnabled gets their combination.
     */
    public boolean isLoading = false;
    public boolean isEnabledByUser = true;
    public boolean isLocked;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityLayoutHelper.setLayout(this, R.layout.user_info);
        ActivityLayoutHelper.applyDefaults(this);
        toolbar = findViewById(R.id.toolbar);
        toolbarRightButton = toolbar.findViewById(R.id.toolbar_button_right);
        toolbarRightButton.setTextColor(ContextCompat.getColor(this, R.color.driver_toolbar_text));
        nameEdit = findViewById(R.id.nameEdit);
        // The field is declared as BaseTextField, so a cast is needed to set changeListener. Each
        // field gets its own action instance with its own number.
        nameField = new TextInputField(nameEdit);
        ((TextInputField) nameField).changeListener = new ProfileFieldAction(this, 0);
        phoneEdit = findViewById(R.id.phoneEdit);
        phoneField = new TextInputField(phoneEdit);
        ((TextInputField) phoneField).changeListener = new PhoneFieldAction(this, 1);
        customViewsContainer = findViewById(R.id.edit_user_custom_views_container);
        emailEdit = findViewById(R.id.edit_info_edit_email);
        emailField = new TextInputField(emailEdit);
        ((TextInputField) emailField).changeListener = new ProfileFieldAction(this, 1);
        countryCodeButton = findViewById(R.id.register_country_code_button);
        countryCodeButton.setOnClickListener(new CountryCodeAction(this, 0));
        secondPhoneEdit = findViewById(R.id.phone_edit_second);
        secondPhoneField = new TextInputField(secondPhoneEdit);
        ((TextInputField) secondPhoneField).changeListener = new ProfileFieldAction(this, 2);
        secondCountryCodeButton = findViewById(R.id.register_country_code_button_second);
        secondCountryCodeButton.setOnClickListener(new CountryCodeAction(this, 1));
        avatarView = findViewById(R.id.edit_user_avatar);
        avatarView.setOnClickListener(new SafeClickListener(new ProfileFieldAction(this, 3)));
        // Passing null selects the default country, so both country buttons are labelled and
        // neither country field is null before any callback; onPhoneCountryChanged relies on this.
        setPhoneCountry(null);
        setSecondPhoneCountry(null);
    }


    @Override
    public void onDestroy() {
        // The avatar is released before super.onDestroy runs.
        avatarView.release();
        super.onDestroy();
    }

    public final void submitSecondPhone() {
        if (secondPhoneCountry != null) {
            // Sends the trimmed field text, e.g. " 612 " becomes "612". After onPhoneEdited this
            // field holds the national number only, not the country prefix.
            String fullPhone = secondPhoneEdit.getText().toString().trim();
            getActorOptional().ifPresent(new SecondPhoneSubmit(fullPhone, 14));
        }
    }

    public final void submitPhone() {
        if (phoneCountry != null) {
            String fullPhone = phoneEdit.getText().toString().trim();
            getActorOptional().ifPresent(new PhoneSubmit(fullPhone, 9));
        }
    }

    @Override
    public void onPhoneEdited(final String fullPhone) {
        // A parsed number sets the country and puts the national number in the field. When parse
        // gives null, the country falls back to the default and the field is set to null.
        Countries.PhoneMatch match = Countries.REGISTRY.parse(fullPhone);
        String nationalNumber;
        if (match != null) {
            setPhoneCountry(match.country);
            nationalNumber = match.getNationalNumber();
        } else {
            nationalNumber = null;
            setPhoneCountry(null);
        }
        phoneField.setValue(nationalNumber);
        // After each update the keyboard is shown for the field just filled.
        Keyboard.show(phoneEdit);
    }

    @Override
    public void onSecondPhoneEdited(final String fullPhone) {
        Countries.PhoneMatch match = Countries.REGISTRY.parse(fullPhone);
        String nationalNumber;
        if (match != null) {
            setSecondPhoneCountry(match.country);
            nationalNumber = match.getNationalNumber();
        } else {
            nationalNumber = null;
            setSecondPhoneCountry(null);
        }

        secondPhoneField.setValue(nationalNumber);
        Keyboard.show(secondPhoneEdit);
    }

    @Override
    public void onBackPressed() {
        Consumer action;
        // Locked takes priority, so BACK is sent even when canExit is also true. When neither is
        // set the press is ignored completely, because super is not called.
        if (isLocked) {
            action = UserInfoEvent.BACK;
        } else if (canExit) {
            action = NavigationEvent.CONFIRM_EXIT;
        } else {
            return;
        }

        getActorOptional().ifPresent(action);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar arrow follows exactly the same rules as the back key.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showMissingPhotoError() {
        Toast.makeText(this, R.string.General_Toast_MissedPhoto, Toast.LENGTH_SHORT).show();
        avatarView.requestFocus();
    }

    public final void setPhoneCountry(Countries.Country country) {
        if (country == null) {
            country = Countries.getDefault(this);
        }
        phoneCountry = country;
        countryCodeButton.setText(country.getLabel());
        Drawable icon = null;
        // A flag resource id of 0 means there is no flag, and any icon left over from before is
        // removed.
        if (country.getFlagResId() != 0) {
            icon = ContextCompat.getDrawable(this, country.getFlagResId());
        }
        countryCodeButton.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
    }

    public final void setSecondPhoneCountry(Countries.Country country) {
        if (country == null) {
            country = Countries.getDefault(this);
        }
        secondPhoneCountry = country;
        secondCountryCodeButton.setText(country.getLabel());
        Drawable icon = null;
        if (country.getFlagResId() != 0) {
            icon = ContextCompat.getDrawable(this, country.getFlagResId());
        }
        secondCountryCodeButton.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
    }

    @Override
    public void onSecondCountryChanged(String shortName) {
        // Nothing happens when the country is unchanged. Otherwise the country is looked up by
        // code (null gives the default) and the number is sent again under it.
        if (secondPhoneCountry == null || !secondPhoneCountry.shortName.equals(shortName)) {
            setSecondPhoneCountry(Countries.REGISTRY.byCode.get(shortName));
            submitSecondPhone();
        }
    }

    @Override
    public void setEnabledByUser(boolean isEnabledByUser) {
        this.isEnabledByUser = isEnabledByUser;
        // For example, with isLoading true the fields stay disabled whatever the user setting is.
        boolean enabled = !isLoading && isEnabledByUser;
        updateFieldsEnabled(enabled);
    }

    @Override
    public void onPhoneCountryChanged(String shortName) {
        // phoneCountry is set from onCreate on. If the lookup yields null, setPhoneCountry uses
        // the default country.
        if (!phoneCountry.shortName.equals(shortName)) {
            setPhoneCountry(Countries.REGISTRY.byCode.get(shortName));
            submitPhone();
        }
    }

    @Override
    public void onEmailChanged(String email) {
        emailField.setValue(email);
        Keyboard.show(emailEdit);
    }

    /**
     * The name field is not switched here, and the second phone is handled on its own in
     * setLoading and setSecondPhoneEnabled.
     */
    public void updateFieldsEnabled(boolean enabled) {
        countryCodeButton.setEnabled(enabled);
        phoneField.setEnabled(enabled);
        emailField.setEnabled(enabled);
        customViewsContainer.setEnabled(enabled);

        // licenseField exists only after showLicenseField(true).
        if (licenseField != null) licenseField.setEnabled(enabled);
    }

    @Override
    public void setImage(Bitmap imageData) {
        avatarView.setImage(imageData);
    }

    @Override
    public void setName(String name) {
        nameField.setValue(name);
        Keyboard.show(nameEdit);
    }

    @Override
    public void setPhoneFieldsEnabled(boolean enabled) {
        // Depends only on the caller's flag and isEnabledByUser, not on isLoading.
        phoneField.setEnabled(enabled && isEnabledByUser);
        countryCodeButton.setEnabled(enabled && isEnabledByUser);

    }

    @Override
    public void setTitleBarVisibility(boolean locked, boolean allowExit) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The up arrow appears in exactly the cases where onBackPressed sends an event.
            actionBar.setDisplayHomeAsUpEnabled(locked || allowExit);
        }

        canExit = allowExit;
        this.isLocked = locked;

        if (locked || allowExit) {
            toolbar.setNavigationIcon(R.drawable.ic_header_back_arrow_white);
        } else {
            toolbar.setNavigationIcon(null);
        }
    }

    @Override
    public void setLoading(boolean isLoading) {
        if (isLoading) {
            loadingDialog.show(this);
        } else {
            loadingDialog.dismiss();
        }

        this.isLoading = isLoading;
        // The second phone field follows the loading state alone here; setSecondPhoneEnabled
        // applies the user setting.
        secondPhoneField.setEnabled(!isLoading);
        updateFieldsEnabled(!isLoading && isEnabledByUser);
    }

    @Override
    public InputHandler getInputHandler() {
        // Created on first use and reused afterwards.
        if (inputHandler == null) {
            inputHandler = new UserInfoInputHandler(this);
        }

        return inputHandler;
    }

    @Override
    public void setSecondPhoneEnabled(boolean enabled) {
        secondPhoneField.setEnabled(enabled && isEnabledByUser);
    }

    @Override
    public void setSecondPhoneValue(String phoneValue) {
        secondPhoneField.setValue(phoneValue);
    }

    @Override
    public void setLicense(String license) {
        if (licenseField != null) {
            licenseField.setValue(license);
        }
    }

    @Override
    public void setToolbarRightButtonText(String text) {
        toolbarRightButton.setText(text);
        toolbarRightButton.setVisibility(text == null ? View.GONE : View.VISIBLE);
        // The right toolbar button reuses CountryCodeAction with its own number; a null text hides
        // it and removes the listener.
        toolbarRightButton.setOnClickListener(text == null ? null : new CountryCodeAction(this, 2));
    }

    @Override
    public void showLicenseField(final boolean show) {
        // Old license views are cleared on every call, so calling this again never stacks a second
        // copy.
        customViewsContainer.removeAllViews();

        if (show) {
            LinearLayout licenseLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.user_info_license, customViewsContainer, true);
            customViewsContainer.setVisibility(View.VISIBLE);
            licenseInputLayout = licenseLayout.findViewById(R.id.user_info_license_input_layout_license);
            licenseInputLayout.setVisibility(show ? View.VISIBLE : View.GONE);
            // setVisible is overridden to toggle the wrapping TextInputLayout instead, so its hint
            // and error hide along with the field.
            licenseField = new TextInputField(licenseLayout.findViewById(R.id.user_info_license_edit_driver_license)) {
                @Override
                public void setVisible(boolean visible) {
                    licenseInputLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
                }
            };

            ((TextInputField) licenseField).changeListener = new ProfileFieldAction(this, 6);
        } else {
            customViewsContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void setLicenseFieldVisible(boolean visible) {
        // Does nothing until the license field has been created.
        if (licenseField != null) licenseField.setVisible(visible);
    }

    @Override
    public void showLicenseError() {
        // The error text is set on the layout first, and then the field runs its own validation.
        if (licenseInputLayout != null && licenseField != null) {
            licenseInputLayout.setError(getResources().getString(R.string.UserInfo_Toast_MissedDriverLicense));
            licenseField.validate();
        }
    }

}
