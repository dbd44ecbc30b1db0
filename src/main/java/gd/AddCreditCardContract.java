package gd;

/**
 * The add-card screen: a card's number, expiry, CVV, postal code and billing country, the holder's
 * details where asked, and the billing service's answer.
 */
public interface AddCreditCardContract {

    /** The form's text fields. */
    enum Field {
        NUMBER,
        EXPIRY,
        CVV,
        POSTAL_CODE,
        HOLDER_NAME,
        HOLDER_EMAIL,
        HOLDER_DNI,
        CITY,
        STREET_ADDRESS,
        PAYER_NAME
    }

    void hideKeyboard();

    void setAddEnabled(boolean enabled);

    void setSkipVisible(boolean visible);

    void setInputsEnabled(boolean enabled);

    void setCardNumber(String value);

    void setExpiryDate(String value);

    void setCvv(String value);

    void setPostalCode(String postalCode, String hint, boolean visible);

    void setCardHolderName(String value, boolean visible);

    void setCardHolderEmail(String value, boolean visible);

    void setCardHolderDni(String value, boolean visible);

    void setBillingAddress(String value, boolean visible);

    void setCountry(String value, boolean visible);

    void setPayerName(String value, boolean visible);

    void setPayerNameHint(String value);

    void setCityHint(String value);

    void setCity(String value, boolean visible);

    void setStreetAddressHint(String value);

    void setStreetAddress(String value, boolean visible);

    void showProgress(boolean show);

    void showError(CardError cardError);

    void openCardScanner();

    /** A null value hides the message; confirm tells success from failure. */
    void setMessage(String value, boolean confirm);

    interface Presenter extends mvp.Presenter {

        /** The user changed a field's text (or a scan filled it). */
        void onFieldChanged(Field field, String text);

        void onFocusChanged(Field field, boolean hasFocus);

        void onCountryClicked();

        void onScanClicked();

        /** A scan came back: its parts follow as field changes. */
        void onScanResult();

        void onAddClicked();

        void onSkipClicked();

        void onProgressCancelled();
    }
}
