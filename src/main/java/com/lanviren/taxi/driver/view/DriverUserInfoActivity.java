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

import cf.BaseField;
import cf.EditTextField;

import com.google.android.material.textfield.TextInputLayout;
import com.lanviren.taxi.driver.widget.UserAvatarView;

import es.com.yellow.taxi.barcelona.conductor.R;

import gd.ValueField;

import j$.util.function.Consumer;

import nh.UserInfoView;

import o2.ActivityHelper;

import rh.BaseProfileActivity;
import rh.CountryCodeAction;
import rh.PhoneFieldAction;
import rh.ProfileFieldAction;

import sf.CountryCodes;

import kb.InputHandler;

import ya.PhoneSubmit;
import ya.SecondPhoneSubmit;
import ya.UserInfoEvent;

import va.NavigationEvent;

import ze.ThrottledClickListener;

import ye.Keyboard;

import ab.ImageData;

import rf.UserInfoInputHandler;

import za.UserInfoActor;
import za.UserInfoChildManager;

/**
 * Profile screen for name, phone, second phone, email, avatar and an optional licence field; the
 * actor is told about edits through the field change listeners and submit events.
 */
public class DriverUserInfoActivity <TActor extends UserInfoActor, TChildManager extends UserInfoChildManager, TCallback extends UserInfoView.Callback> extends BaseProfileActivity<TActor, TChildManager, TCallback> implements UserInfoView {
    public boolean canExit;
    public UserAvatarView avatarView;
    public TextInputLayout licenseInputLayout;
    public CountryCodes.Country phoneCountry;
    public EditText phoneEdit;
    public ValueField phoneField;
    public CountryCodes.Country secondPhoneCountry;
    public TextView secondCountryCodeButton;
    public EditText secondPhoneEdit;
    public ValueField secondPhoneField;
    public TextView countryCodeButton;
    public ValueField nameField;
    public EditText nameEdit;
    public Toolbar toolbar;
    public EditText emailEdit;
    public ValueField emailField;
    public LinearLayout customViewsContainer;
    public TextView toolbarRightButton;
    public UserInfoInputHandler inputHandler;
    public ValueField licenseField;
    public boolean isLoading = false;
    public boolean isEnabledByUser = true;
    public boolean isLocked;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the view lookups below.
        u2.LayoutHelper.setLayout(this, R.layout.user_info);
        ActivityHelper.applyDefaults(this);
        toolbar = findViewById(R.id.toolbar);
        toolbarRightButton = toolbar.findViewById(R.id.toolbar_button_right);
        toolbarRightButton.setTextColor(ContextCompat.getColor(this, R.color.driver_toolbar_text));
        nameEdit = findViewById(R.id.nameEdit);
        nameField = new EditTextField(nameEdit);
        ((BaseField) nameField).changeListener = new ProfileFieldAction(this, 0);
        phoneEdit = findViewById(R.id.phoneEdit);
        phoneField = new EditTextField(phoneEdit);
        ((BaseField) phoneField).changeListener = new PhoneFieldAction(this, 1);
        customViewsContainer = findViewById(R.id.edit_user_custom_views_container);
        emailEdit = findViewById(R.id.edit_info_edit_email);
        emailField = new EditTextField(emailEdit);
        ((BaseField) emailField).changeListener = new ProfileFieldAction(this, 1);
        countryCodeButton = findViewById(R.id.register_country_code_button);
        countryCodeButton.setOnClickListener(new CountryCodeAction(this, 0));
        secondPhoneEdit = findViewById(R.id.phone_edit_second);
        secondPhoneField = new EditTextField(secondPhoneEdit);
        ((BaseField) secondPhoneField).changeListener = new ProfileFieldAction(this, 2);
        secondCountryCodeButton = findViewById(R.id.register_country_code_button_second);
        secondCountryCodeButton.setOnClickListener(new CountryCodeAction(this, 1));
        avatarView = findViewById(R.id.edit_user_avatar);
        avatarView.setOnClickListener(new ThrottledClickListener(new ProfileFieldAction(this, 3)));
    }


    @Override
    public void onDestroy() {
        // The avatar is released before super tears down the activity.
        avatarView.release();
        super.onDestroy();
    }

    public final void submitSecondPhone() {
        // Nothing is submitted until a country has been chosen; the text is trimmed first.
        if (secondPhoneCountry != null) {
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
        CountryCodes.CountryMatch match = CountryCodes.Registry.find(fullPhone);
        String code;
        if (match != null) {
            // Without a match, setPhoneCountry(null) falls back to the default country, and the
            // field gets a null value.
            setPhoneCountry(match.country);
            code = match.getCode();
        } else {
            code = null;
            setPhoneCountry(null);
        }
        ((BaseField) phoneField).setValue(code);
        Keyboard.show(phoneEdit);
    }

    @Override
    public void onSecondPhoneEdited(final String fullPhone) {
        CountryCodes.CountryMatch match = CountryCodes.Registry.find(fullPhone);
        String code;
        if (match != null) {
            setSecondPhoneCountry(match.country);
            code = match.getCode();
        } else {
            code = null;
            setSecondPhoneCountry(null);
        }

        ((BaseField) secondPhoneField).setValue(code);
        Keyboard.show(secondPhoneEdit);
    }

    /**
     * Locked takes precedence over canExit; with neither set, back is ignored.
     */
    @Override
    public void onBackPressed() {
        Consumer action;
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
            // The Up arrow follows the same rules as the back key.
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

    public final void setPhoneCountry(CountryCodes.Country country) {
        if (country == null) {
            // Null always resolves to the default country, so phoneCountry is non-null after this
            // call.
            country = CountryCodes.defaultCountry(this);
        }
        phoneCountry = country;
        countryCodeButton.setText(country.getName());
        Drawable icon = null;
        // A flag resource of 0 means there is no flag, and the icon is cleared.
        if (country.getFlagRes() != 0) {
            icon = ContextCompat.getDrawable(this, country.getFlagRes());
        }
        countryCodeButton.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
    }

    public final void setSecondPhoneCountry(CountryCodes.Country country) {
        if (country == null) {
            country = CountryCodes.defaultCountry(this);
        }
        secondPhoneCountry = country;
        secondCountryCodeButton.setText(country.getName());
        Drawable icon = null;
        if (country.getFlagRes() != 0) {
            icon = ContextCompat.getDrawable(this, country.getFlagRes());
        }
        secondCountryCodeButton.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
    }

    @Override
    public void onSecondCountryChanged(String mccMnc) {
        // The country is reset and the number resubmitted only when the code actually changes; a
        // null country counts as changed.
        if (secondPhoneCountry == null || !secondPhoneCountry.code.equals(mccMnc)) {
            setSecondPhoneCountry(CountryCodes.Registry.byCode.get(mccMnc));
            submitSecondPhone();
        }
    }

    @Override
    public void setEnabledByUser(boolean isEnabledByUser) {
        this.isEnabledByUser = isEnabledByUser;
        // Fields are enabled only when not loading and enabled by the user; for example, loading
        // while enabled by the user still disables them.
        boolean enabled = !isLoading && isEnabledByUser;
        updateFieldsEnabled(enabled);
    }

    @Override
    public void onPhoneCountryChanged(String mccMnc) {
        // phoneCountry must already be set before this is called. If the lookup yields null,
        // setPhoneCountry uses the default country.
        if (!phoneCountry.code.equals(mccMnc)) {
            setPhoneCountry(CountryCodes.Registry.byCode.get(mccMnc));
            submitPhone();
        }
    }

    @Override
    public void onEmailChanged(String email) {
        ((BaseField) emailField).setValue(email);
        Keyboard.show(emailEdit);
    }

    public void updateFieldsEnabled(boolean enabled) {
        countryCodeButton.setEnabled(enabled);
        phoneField.setEnabled(enabled);
        emailField.setEnabled(enabled);
        customViewsContainer.setEnabled(enabled);

        // licenseField exists only after showLicenseField(true) has run.
        if (licenseField != null) licenseField.setEnabled(enabled);
    }

    @Override
    public void setImage(ImageData imageData) {
        avatarView.setImage(imageData);
    }

    @Override
    public void setName(String name) {
        ((BaseField) nameField).setValue(name);
        Keyboard.show(nameEdit);
    }

    @Override
    public void setPhoneFieldsEnabled(boolean enabled) {
        // A user-level disable always wins; the loading state is not checked here.
        phoneField.setEnabled(enabled && isEnabledByUser);
        countryCodeButton.setEnabled(enabled && isEnabledByUser);

    }

    @Override
    public void setTitleBarVisibility(boolean locked, boolean allowExit) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(locked);
        }

        canExit = allowExit;
        this.isLocked = locked;

        // The back arrow is shown exactly when onBackPressed would act on it.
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
        // The second phone field follows only the loading state, not isEnabledByUser.
        secondPhoneField.setEnabled(!isLoading);
        updateFieldsEnabled(!isLoading && isEnabledByUser);
    }

    @Override
    public InputHandler getInputHandler() {
        // Created lazily, then reused for the life of the activity.
        if (inputHandler == null) {
            inputHandler = new UserInfoInputHandler(this);
        }

        return inputHandler;
    }

    @Override
    public void setSecondPhoneEnabled(boolean b) {
        emailField.setEnabled(b && isEnabledByUser);
    }

    @Override
    public void setSecondPhoneValue(String phoneValue) {
        if (licenseField != null) {
            ((BaseField) licenseField).setValue(phoneValue);
        }
    }

    @Override
    public void setToolbarRightButtonText(String text) {
        toolbarRightButton.setText(text);
        toolbarRightButton.setVisibility(text == null ? View.GONE : View.VISIBLE);
        toolbarRightButton.setOnClickListener(text == null ? null : new CountryCodeAction(this, 2));
    }

    @Override
    public void showLicenseField(final boolean show) {
        // The old contents are removed first, so repeated calls do not stack licence layouts.
        customViewsContainer.removeAllViews();

        if (show) {
            // With attachToRoot set, inflate returns customViewsContainer itself, and the lookups
            // below find the newly added children.
            LinearLayout licenseLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.user_info_license, customViewsContainer, true);
            customViewsContainer.setVisibility(View.VISIBLE);
            licenseInputLayout = licenseLayout.findViewById(R.id.user_info_license_input_layout_license);
            licenseInputLayout.setVisibility(show ? View.VISIBLE : View.GONE);
            licenseField = new EditTextField(licenseLayout.findViewById(R.id.user_info_license_edit_driver_license)) {
                @Override
                public void setVisible(boolean visible) {
                    licenseInputLayout.setVisibility(show ? View.VISIBLE : View.GONE);
                }
            };

            ((BaseField) licenseField).changeListener = new ProfileFieldAction(this, 6);
        } else {
            customViewsContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void setLicenseFieldVisible(boolean visible) {
        emailField.setVisible(visible);
    }

    @Override
    public void showLicenseError() {
        // Does nothing unless the licence field has been shown.
        if (licenseInputLayout != null && licenseField != null) {
            licenseInputLayout.setError(getResources().getString(R.string.UserInfo_Toast_MissedDriverLicense));
            ((BaseField) licenseField).validate();
        }
    }

}
