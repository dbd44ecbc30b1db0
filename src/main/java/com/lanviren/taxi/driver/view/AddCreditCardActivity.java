/*
 * Form screen for entering a payment card and billing details, acting as the AddCreditCardContract
 * view of an MVP screen. onCreate inflates the add_credit_card layout, looks up each input, wraps
 * it, and attaches focus, text-change and click listeners that receive this activity plus an
 * integer. The overridden contract setters push values, hints and visibility back into those
 * views. A card scan launched by openCardScanner with request code 1 comes back in
 * onActivityResult, which dispatches ScanResultAction objects. A progress dialog, toasts and a
 * success/error message pair report outcomes.
 */
package com.lanviren.taxi.driver.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import es.com.yellow.taxi.barcelona.conductor.R;

import actions.ViewAction;

import gd.AddCreditCardContract;
import gd.CardError;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import jb.Command;

import mvp.BaseMvpActivity;
import lg.CameraClickListener;
import lg.AppProgressDialog;

import dj.FocusChangeListener;
import dj.ItemClickListener;
import dj.ScanResultAction;
import dj.TextChangeListener;

import fi.AddCreditCardState;

import ml.ActivityLayoutHelper;

import u9.DialogCancelListener;

import vf.SafeClickListener;

import fields.TextInputField;
import binding.TextBinder;
import binding.ViewBinder;

public class AddCreditCardActivity extends BaseMvpActivity<AddCreditCardState, Command, AddCreditCardContract.Presenter>
        implements AddCreditCardContract {

    public static final int DEFAULT_MODE = WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED;

    //Card details
    public EditText cardNumberField, expiryDateField, cvvField, postalCodeField;

    //Holder details
    public EditText cardHolderNameField, cardHolderEmailField, cardHolderDniField, cityField, streetAddressField, payerNameField;

    //View state
    public TextInputField cardNumberWrapper, expiryDateWrapper, cvvWrapper, postalCodeWrapper,
    cardHolderNameWrapper, cardHolderEmailWrapper, cardHolderDniWrapper;
    /**
     * The billing address is display-only text, so it gets a TextBinder rather than a
     * TextInputField, and it has no listeners.
     */
    public TextBinder billingAddressView;
    public TextInputField cityWrapper, streetAddressWrapper, payerNameWrapper;

    public Button addButton;
    public View skipButton;
    public TextView successMessage, errorMessage;
    /**
     * Null until the first showProgress(true), then kept and reused for later calls.
     */
    public AppProgressDialog progressDialog;

    public ViewGroup countryButton;
    public TextView countryText;
    public ViewBinder countryButtonWrapper;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityLayoutHelper.inflate(this, R.layout.add_credit_card);

        getNavigationButton().setValue(services.theme.icons.get("ARROW_LEFT"));
        getNavigationButton().setOnClickListener(new ItemClickListener(this, 0));

        getToolbar().setTitle(getString(R.string.AddCreditCard_Title));
        // Opens with the keyboard closed; hideKeyboard applies the same mode later.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Each field is wrapped in a TextInputField right after lookup. Setters change value,
        // visibility and error through the wrapper, but read caret and length from the raw
        // EditText.
        cardNumberField = findViewById(R.id.add_card_number);
        // The card number is the only text input without a focus listener; just its text changes
        // are reported.
        cardNumberWrapper = new TextInputField(cardNumberField);
        cardNumberWrapper.changeListener = new TextChangeListener(this, 4);

        expiryDateField = findViewById(R.id.add_card_expire_date);
        // Within each listener class the integer is distinct per field: FocusChangeListener uses 0
        // to 8 and TextChangeListener 0 to 11, each once across this method.
        expiryDateField.setOnFocusChangeListener(new FocusChangeListener(this, 5));
        expiryDateWrapper = new TextInputField(expiryDateField);
        expiryDateWrapper.changeListener = new TextChangeListener(this, 8);

        cvvField = findViewById(R.id.add_card_cvv);
        cvvField.setOnFocusChangeListener(new FocusChangeListener(this, 6));
        cvvWrapper = new TextInputField(cvvField);
        cvvWrapper.changeListener = new TextChangeListener(this, 9);

        postalCodeField = findViewById(R.id.add_card_postal_code);
        postalCodeField.setOnFocusChangeListener(new FocusChangeListener(this, 7));
        postalCodeWrapper = new TextInputField(postalCodeField);
        postalCodeWrapper.changeListener = new TextChangeListener(this, 10);

        cardHolderNameField = findViewById(R.id.add_card_card_holder_name);
        cardHolderNameField.setOnFocusChangeListener(new FocusChangeListener(this, 8));
        cardHolderNameWrapper = new TextInputField(cardHolderNameField);
        cardHolderNameWrapper.changeListener = new TextChangeListener(this, 11);

        cardHolderEmailField = findViewById(R.id.add_card_card_holder_email);
        cardHolderEmailField.setOnFocusChangeListener(new FocusChangeListener(this, 0));
        cardHolderEmailWrapper = new TextInputField(cardHolderEmailField);
        cardHolderEmailWrapper.changeListener = new TextChangeListener(this, 0);

        cardHolderDniField = findViewById(R.id.add_card_card_holder_dni);
        cardHolderDniField.setOnFocusChangeListener(new FocusChangeListener(this, 1));
        cardHolderDniWrapper = new TextInputField(cardHolderDniField);
        cardHolderDniWrapper.changeListener = new TextChangeListener(this, 1);

        billingAddressView = new TextBinder(findViewById(R.id.add_card_billing_address));

        countryButton = findViewById(R.id.add_card_country_button);
        countryText = findViewById(R.id.add_card_country_text);
        countryButtonWrapper = new ViewBinder(countryButton);
        // The country row shares the ItemClickListener class with the navigation button, using
        // index 1 instead of 0.
        countryButtonWrapper.setOnClickListener(new ItemClickListener(this, 1));

        cityField = findViewById(R.id.add_card_city);
        cityField.setOnFocusChangeListener(new FocusChangeListener(this, 2));
        cityWrapper = new TextInputField(cityField);
        cityWrapper.changeListener = new TextChangeListener(this, 2);

        streetAddressField = findViewById(R.id.add_card_street_address1);
        streetAddressField.setOnFocusChangeListener(new FocusChangeListener(this, 3));
        streetAddressWrapper = new TextInputField(streetAddressField);
        streetAddressWrapper.changeListener = new TextChangeListener(this, 3);

        payerNameField = findViewById(R.id.add_card_payer_name);
        payerNameField.setOnFocusChangeListener(new FocusChangeListener(this, 4));
        payerNameWrapper = new TextInputField(payerNameField);
        payerNameWrapper.changeListener = new TextChangeListener(this, 5);

        addButton = findViewById(R.id.add_card_add_button);
        // Add and skip reuse TextChangeListener as a click listener, with indices 6 and 7, each
        // wrapped in SafeClickListener.
        addButton.setOnClickListener(new SafeClickListener(new TextChangeListener(this, 6)));

        skipButton = findViewById(R.id.add_card_skip_button);
        skipButton.setOnClickListener(new SafeClickListener(new TextChangeListener(this, 7)));

        successMessage = findViewById(R.id.add_card_message_success);
        errorMessage = findViewById(R.id.add_card_message_error);

        View scannerButton = findViewById(R.id.add_card_camera);
        // Forced visible whatever the layout's default visibility is.
        scannerButton.setVisibility(View.VISIBLE);
        scannerButton.setOnClickListener(new CameraClickListener(2, this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the scanner's request code 1 is handled; a return with no data or without
        // EXTRA_SCAN_RESULT is ignored, and resultCode is not checked.
        if (requestCode == 1 && data != null && data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
            dispatch(new ViewAction(22));
            CreditCard scanResult = data.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT);
            // The card number action is dispatched for every scan; expiry, CVV and postal code
            // follow only when the scan supplied them.
            dispatch(new ScanResultAction(scanResult, 0));
            if (scanResult.isExpiryValid()) {
                dispatch(new ScanResultAction(scanResult, 1));
            }
            if (scanResult.cvv != null) {
                dispatch(new ScanResultAction(scanResult, 2));
            }
            if (scanResult.postalCode != null) {
                dispatch(new ScanResultAction(scanResult, 3));
            }
        }
    }


    @Override
    public void hideKeyboard() {
        cardNumberWrapper.clear();

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public void setAddEnabled(boolean enabled) {
        addButton.setEnabled(enabled);
    }

    @Override
    public void setSkipVisible(boolean visible) {
        skipButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setInputsEnabled(boolean enabled) {
        // Toggles all ten text inputs together; the country button, add and skip buttons and
        // billing address are left as they are.
        cardNumberWrapper.setEnabled(enabled);
        expiryDateWrapper.setEnabled(enabled);
        cvvWrapper.setEnabled(enabled);
        postalCodeWrapper.setEnabled(enabled);
        cardHolderNameWrapper.setEnabled(enabled);
        cardHolderEmailWrapper.setEnabled(enabled);
        cardHolderDniWrapper.setEnabled(enabled);
        cityWrapper.setEnabled(enabled);
        streetAddressWrapper.setEnabled(enabled);
        payerNameWrapper.setEnabled(enabled);
    }

    @Override
    public void setCardNumber(String value) {
        // Skipped when the text already matches, so an update carrying the same value does not
        // move the caret.
        if (!cardNumberField.getText().toString().equals(value)) {
            int cursor = cardNumberField.getSelectionStart();
            // A caret at the end is marked -1 so it lands at the new end after the value changes;
            // any other position is restored as the same index, or the new end where the new text
            // is shorter. Example: "4111" with caret 4 becomes "4111 " with caret 5, but caret 2
            // stays at 2.
            if (cursor == cardNumberField.getText().length()) cursor = -1;

            cardNumberWrapper.setValue(value);

            if (cursor == -1 || cursor > cardNumberField.getText().length()) cursor = cardNumberField.getText().length();
            cardNumberField.setSelection(cursor, cursor);
        }
    }

    @Override
    public void setExpiryDate(String value) {
        // Same caret handling as setCardNumber, but without the equality check, so it runs on
        // every call.
        int cursor = expiryDateField.getSelectionStart();
        if (cursor == expiryDateField.getText().length()) cursor = -1;

        // A null expiry is shown as an empty field.
        expiryDateWrapper.setValue(value == null ? "" : value);

        if (cursor == -1 || cursor > expiryDateField.getText().length()) cursor = expiryDateField.getText().length();
        expiryDateField.setSelection(cursor, cursor);
    }

    @Override
    public void setCvv(String value) {
        cvvWrapper.setValue(value);
        // Unlike card number and expiry, these setters always put the caret at the end after
        // replacing the value.
        moveCursorToEnd(cvvField);
    }

    @Override
    public void setPostalCode(String postalCode, String hint, boolean visible) {
        postalCodeWrapper.setValue(postalCode);
        postalCodeWrapper.setHint(hint);
        postalCodeWrapper.setVisible(visible);
        moveCursorToEnd(postalCodeField);
    }

    @Override
    public void setCardHolderName(String value, boolean visible) {
        cardHolderNameWrapper.setValue(value);
        cardHolderNameWrapper.setVisible(visible);
        moveCursorToEnd(cardHolderNameField);
    }

    @Override
    public void setCardHolderEmail(String value, boolean visible) {
        cardHolderEmailWrapper.setValue(value);
        cardHolderEmailWrapper.setVisible(visible);
        moveCursorToEnd(cardHolderEmailField);
    }

    @Override
    public void setCardHolderDni(String value, boolean visible) {
        cardHolderDniWrapper.setValue(value);
        cardHolderDniWrapper.setVisible(visible);
        moveCursorToEnd(cardHolderDniField);
    }

    @Override
    public void setBillingAddress(String value, boolean visible) {
        billingAddressView.setValue(value);
        billingAddressView.setVisible(visible);
    }

    @Override
    public void setCountry(String value, boolean visible) {
        // The label is set on the TextView directly, while visibility applies to the whole button
        // through its wrapper.
        countryText.setText(value);
        countryButtonWrapper.setVisible(visible);
    }

    @Override
    public void setPayerName(String value, boolean visible) {
        // Unlike the other holder fields, the payer name setter leaves the caret where setValue
        // put it.
        payerNameWrapper.setValue(value);
        payerNameWrapper.setVisible(visible);
    }

    @Override
    public void setPayerNameHint(String value) {
        // Hints go straight to the EditText rather than through the wrapper.
        payerNameField.setHint(value);
    }

    @Override
    public void setCityHint(String value) {
        cityField.setHint(value);
    }

    @Override
    public void setCity(String value, boolean visible) {
        cityWrapper.setValue(value);
        cityWrapper.setVisible(visible);
        moveCursorToEnd(cityField);
    }

    @Override
    public void setStreetAddressHint(String value) {
        streetAddressField.setHint(value);
    }

    @Override
    public void setStreetAddress(String value, boolean visible) {
        streetAddressWrapper.setValue(value);
        streetAddressWrapper.setVisible(visible);
        moveCursorToEnd(streetAddressField);
    }

    @Override
    public void showProgress(boolean show) {
        // showProgress(false) before any showProgress(true) does nothing, because the dialog is
        // still null.
        if (show) {
            // Built once, non-cancelable and with its message set, so later calls only show it
            // again.
            if (progressDialog == null) {
                progressDialog = new AppProgressDialog(this);
                progressDialog.setCancelable(false);
                progressDialog.onCancel = new DialogCancelListener(9, this);
                progressDialog.setMessage(getString(R.string.AddCreditCard_Progress));

            }
            progressDialog.show(this);
        } else if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showError(CardError cardError) {
        // message stays 0 for any CardError value without a case here, and then no toast appears.
        // Example: ZIP shows AddCreditCard_Toast_ZipCodeInvalid with Toast.LENGTH_LONG.
        int message = 0;
        switch (cardError) {
            case NUMBER:
                message = R.string.AddCreditCard_Toast_NumberInvalid;
                break;
            case EXPIRY:
                message = R.string.AddCreditCard_Toast_ExpiryDateInvalid;
                break;
            case CVC:
                message = R.string.AddCreditCard_Toast_CvvInvalid;
                break;
            case ZIP:
                message = R.string.AddCreditCard_Toast_ZipCodeInvalid;
                break;
        }
        if (message != 0) Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void openCardScanner() {
        Intent scanIntent = new Intent(this, CardIOActivity.class);

        // Manual entry is suppressed and expiry, CVV and postal code are all optional, so
        // onActivityResult checks each of those fields before dispatching it.
        scanIntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_MANUAL_ENTRY, true);
        scanIntent.putExtra(CardIOActivity.EXTRA_KEEP_APPLICATION_THEME, true);
        scanIntent.putExtra(CardIOActivity.EXTRA_USE_PAYPAL_ACTIONBAR_ICON, false);
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, false);
        scanIntent.putExtra(CardIOActivity.EXTRA_SCAN_EXPIRY, true);
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, false);
        scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE, false);
        scanIntent.putExtra(CardIOActivity.EXTRA_HIDE_CARDIO_LOGO, true);
        // Request code 1 is the value onActivityResult matches.
        startActivityForResult(scanIntent, 1);
    }

    @Override
    public void setMessage(String value, boolean confirm) {
        // null hides both views. Otherwise confirm picks the single visible view, and only that
        // view receives the text, so the hidden one keeps its previous text. Example: ("Saved",
        // true) shows successMessage reading "Saved" and hides errorMessage.
        if (value == null) {
            successMessage.setVisibility(View.GONE);
            errorMessage.setVisibility(View.GONE);
        } else {
            successMessage.setVisibility(confirm ? View.VISIBLE : View.GONE);
            errorMessage.setVisibility(confirm ? View.GONE : View.VISIBLE);
            (confirm ? successMessage : errorMessage).setText(value);
        }
    }

    /**
     * Collapses the selection to the end of the current text; the setters that replace a whole
     * field value call this right after setValue.
     */
    public static void moveCursorToEnd(EditText editText) {
        editText.setSelection(editText.getText().length());
    }
}
