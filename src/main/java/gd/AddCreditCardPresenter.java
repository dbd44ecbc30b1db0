/*
 * Runs the add-card form. Each field change is normalised, stored in the AddCreditCardState and
 * written back to the view, after which updateAdd sets the Add button. A click posts the number,
 * expiry and country code to the billing object. showAnswer then shows the result or, for a 3-D
 * Secure step, opens that page and keeps the attempt id until onResume settles it. The state's
 * sending flag blocks further sends until an attempt fails.
 */
package gd;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.lanviren.taxi.driver.view.DriverCard3DSecureActivity;

import es.com.yellow.taxi.barcelona.conductor.R;

import fi.AddCreditCardState;

import gd.AddCreditCardContract.Field;

import gg.Injector;

import java.time.YearMonth;
import java.util.List;

import taxiserver.Billing;
import taxiserver.Driver;

/**
 * Formats and checks the card as it is typed or scanned, enables Add once the card passes, and
 * sends it to the billing service, whose answer (after a 3-D Secure step where it asks for one)
 * the screen shows. The holder's details are not asked for.
 */
public class AddCreditCardPresenter implements AddCreditCardContract.Presenter {

    private final Activity activity;
    private final AddCreditCardContract view;
    private final Billing billing;
    private final Injector injector;
    /**
     * Main-looper handler: the billing call is posted, so it runs after the progress is shown,
     * still on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public final AddCreditCardState state = new AddCreditCardState();

    public AddCreditCardPresenter(Activity activity) {
        this.activity = activity;
        this.view = (AddCreditCardContract) activity;
        this.injector = Injector.get(activity);
        this.billing = injector.server.billing;
        // Starts on the first billing country, so countries() must not be empty.
        state.country = billing.countries().get(0);
    }

    @Override
    public void onViewCreated() {
        view.setSkipVisible(false);
        view.setCardHolderName("", false);
        view.setCardHolderEmail("", false);
        view.setCardHolderDni("", false);
        view.setBillingAddress("", false);
        view.setCity("", false);
        view.setStreetAddress("", false);
        view.setPayerName("", false);
        view.setMessage(null, false);
        showCountry();
    }

    private void showCountry() {
        view.setCountry(state.country.name, true);
        // The postal field is visible only where the country's postalCode is set, labelled with
        // its postalLabel; Add is rechecked after every country change.
        view.setPostalCode(state.value(Field.POSTAL_CODE), state.country.postalLabel, state.country.postalCode != null);
        updateAdd();
    }

    private void updateAdd() {
        // Completeness is judged against the current month, read anew on each call.
        view.setAddEnabled(!state.sending && state.isComplete(YearMonth.now()));
    }

    @Override
    public void onFieldChanged(Field field, String text) {
        String value = text == null ? "" : text;
        switch (field) {
            case NUMBER:
                value = AddCreditCardState.formatNumber(value);
                state.values.put(field, value);
                view.setCardNumber(value);
                // The number error shows only once the number is complete, so a half-typed number
                // is never flagged.
                if (state.isNumberComplete() && !state.isNumberValid()) {
                    view.showError(CardError.NUMBER);
                }
                break;
            case EXPIRY:
                // The formatter also gets the value stored before this change.
                value = AddCreditCardState.formatExpiry(value, state.value(field));
                state.values.put(field, value);
                view.setExpiryDate(value);
                break;
            case CVV:
                value = AddCreditCardState.digits(value);
                int length = AddCreditCardState.cvvLength(state.cardType());
                // Digits beyond the card type's CVV length are dropped: with a length of 3, typed
                // "1234" is stored and shown as "123".
                value = value.length() > length ? value.substring(0, length) : value;
                state.values.put(field, value);
                view.setCvv(value);
                break;
            case POSTAL_CODE:
                state.values.put(field, value.toUpperCase());
                view.setPostalCode(state.value(field), state.country.postalLabel, state.country.postalCode != null);
                break;
            default:
                state.values.put(field, value);
        }
        updateAdd();
    }

    /** A field left with a value that can't pass is told at once. */
    @Override
    public void onFocusChanged(Field field, boolean hasFocus) {
        // Only leaving a non-empty field is checked; an empty one stays silent and just keeps Add
        // off.
        if (hasFocus || state.value(field).isEmpty()) {
            return;
        }
        if (field == Field.EXPIRY && !state.isExpiryValid(YearMonth.now())) {
            view.showError(CardError.EXPIRY);
        } else if (field == Field.CVV && !state.isCvvValid()) {
            view.showError(CardError.CVC);
        } else if (field == Field.POSTAL_CODE && !state.isPostalCodeValid()) {
            view.showError(CardError.ZIP);
        }
    }

    @Override
    public void onCountryClicked() {
        List<Billing.Country> countries = billing.countries();
        String[] names = new String[countries.size()];
        // names keeps the order of countries, so the dialog's index picks the same entry from the
        // list captured here.
        for (int i = 0; i < names.length; i++) {
            names[i] = countries.get(i).name;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.AddCreditCard_Country)
                .setItems(names, (dialog, which) -> {
                    state.country = countries.get(which);
                    showCountry();
                })
                .show();
    }

    @Override
    public void onScanClicked() {
        view.openCardScanner();
    }

    /** The scanned card replaces the typed one: parts the scan lacks are emptied. */
    @Override
    public void onScanResult() {
        for (Field field : new Field[]{Field.NUMBER, Field.EXPIRY, Field.CVV, Field.POSTAL_CODE}) {
            // Going through onFieldChanged runs the same formatting and Add update as typing.
            onFieldChanged(field, "");
        }
    }

    @Override
    public void onAddClicked() {
        // Repeats updateAdd's test, so a click that arrives before the button goes off cannot send
        // twice.
        if (state.sending || !state.isComplete(YearMonth.now())) {
            return;
        }
        Driver driver = injector.signedInDriver();
        if (driver == null) {
            view.setMessage(activity.getString(R.string.AddCreditCard_Message_SignedOut), false);
            return;
        }
        // sending is set before updateAdd so the button goes off at once.
        state.sending = true;
        view.hideKeyboard();
        view.setMessage(null, false);
        view.setInputsEnabled(false);
        updateAdd();
        view.showProgress(true);
        // Number digits and expiry are read now, before the post, from the state as it was at the
        // click.
        String number = state.numberDigits();
        YearMonth expiry = state.expiry();
        handler.post(() -> showAnswer(billing.addCard(driver, number, expiry, state.country.code)));
    }

    private void showAnswer(Billing.Attempt attempt) {
        if (activity.isFinishing()) {
            return;
        }
        // For a secure step the progress stays up and sending stays true; onResume settles the
        // attempt when the driver comes back.
        if (attempt.outcome == Billing.Outcome.SECURE_STEP) {
            state.attemptId = attempt.id;
            activity.startActivity(new Intent(activity, DriverCard3DSecureActivity.class)
                    .putExtra(Card3DSecurePresenter.EXTRA_ATTEMPT, attempt.id));
            return;
        }
        view.showProgress(false);
        // After a save, sending stays true and the inputs stay off, so the form cannot send again.
        if (attempt.outcome == Billing.Outcome.SAVED) {
            view.setMessage(activity.getString(R.string.AddCreditCard_Message_Saved, attempt.card.brand,
                    attempt.card.last4), true);
            return;
        }
        // DECLINED has its own message and any other outcome the secure-step failure one; both
        // reopen the form.
        view.setMessage(activity.getString(attempt.outcome == Billing.Outcome.DECLINED
                ? R.string.AddCreditCard_Message_Declined : R.string.AddCreditCard_Message_SecureStepFailed), false);
        state.sending = false;
        view.setInputsEnabled(true);
        updateAdd();
    }

    /** Back from the 3-D Secure page: a step left unanswered has failed. */
    @Override
    public void onResume() {
        if (state.attemptId == null) {
            return;
        }
        billing.answerSecureStep(state.attemptId, false);
        Billing.Attempt attempt = billing.attempt(state.attemptId);
        // Cleared before showAnswer so a later resume does not settle the same attempt again.
        state.attemptId = null;
        showAnswer(attempt);
    }

    @Override
    public void onSkipClicked() {
        activity.finish();
    }

    @Override
    public void onProgressCancelled() {
        activity.finish();
    }
}
