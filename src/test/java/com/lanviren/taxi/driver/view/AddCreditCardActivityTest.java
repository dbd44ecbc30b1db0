/*
 * Tests AddCreditCardActivity, opened after signing in, against the injector's billing service.
 * typeCard fills number, expiry and CVV, and add waits out the double-tap guard, clicks and then
 * idles so the billing reply lands. The tests cover number formatting and a declined card, and how
 * invalid numbers and past dates keep Add off. They also cover card scanning, caret position after
 * a shorter scan, a postal code field for some countries, and the 3-D Secure page reporting back
 * to the form.
 */
package com.lanviren.taxi.driver.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import es.com.yellow.taxi.barcelona.conductor.R;

import gd.Card3DSecurePresenter;

import gg.Injector;
import gg.TestSession;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import java.time.Duration;
import java.time.YearMonth;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import taxiserver.Billing;
import taxiserver.Driver;

@RunWith(RobolectricTestRunner.class)
public class AddCreditCardActivityTest {

    /**
     * Expiry is one year ahead, so it is in the future whenever the test runs.
     */
    private static final YearMonth NEXT_YEAR = YearMonth.now().plusYears(1);
    /**
     * Month and two-digit year are zero padded; month 7 with a year ending 05 gives "07/05".
     */
    private static final String EXPIRY = String.format("%02d/%02d", NEXT_YEAR.getMonthValue(), NEXT_YEAR.getYear() % 100);

    private Driver driver;
    private Billing billing;
    private ActivityController<AddCreditCardActivity> controller;
    private AddCreditCardActivity activity;

    @Before
    public void openAsTheWalletDoes() throws Exception {
        driver = TestSession.signIn("+34600000013");
        billing = Injector.get(RuntimeEnvironment.getApplication()).server.billing;
        controller = Robolectric.buildActivity(AddCreditCardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddCreditCardActivity.class)).setup();
        activity = controller.get();
    }

    private void typeCard(String number) {
        activity.cardNumberField.setText(number);
        // Only digits are typed; the field adds the slash back, as the first test checks.
        activity.expiryDateField.setText(EXPIRY.replace("/", ""));
        // Four digits are typed, and the field keeps three for these card numbers, as the first
        // test checks.
        activity.cvvField.setText("1234");
    }

    private void add() {
        // A second click within half a second of the last one is dropped as a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.addButton.performClick();
        // Lets the billing reply to the click arrive before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aTypedCardIsFormattedAndTheBillingServiceDeclinesItUnlessPaid() {
        // Billing was not told to pay, so this card is declined.
        typeCard("4111111111111111");

        assertEquals("4111 1111 1111 1111", activity.cardNumberField.getText().toString());
        assertEquals(EXPIRY, activity.expiryDateField.getText().toString());
        assertEquals("123", activity.cvvField.getText().toString());
        assertTrue(activity.addButton.isEnabled());

        // Clicked without idling so the locked state during the request can be seen.
        activity.addButton.performClick();
        // The click hides the soft keyboard.
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN,
                activity.getWindow().getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE);
        // While the billing service answers the form is locked but keeps the number.
        assertFalse(activity.cardNumberField.isEnabled());
        assertFalse(activity.cityField.isEnabled());
        assertFalse(activity.addButton.isEnabled());
        assertEquals("4111 1111 1111 1111", activity.cardNumberField.getText().toString());
        // A progress dialog shows while billing has not answered.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, activity.errorMessage.getVisibility());
        assertEquals("The card was declined. Check its details or try another card.",
                activity.errorMessage.getText().toString());
        assertEquals(View.GONE, activity.successMessage.getVisibility());
        assertTrue(activity.cardNumberField.isEnabled());
        assertTrue(activity.addButton.isEnabled());
        // A declined card is not stored.
        assertTrue(billing.cards(driver).isEmpty());
    }

    @Test
    public void mistypedDetailsKeepAddDisabledAndAreTold() {
        // With the last digit changed, the number fails the check, Add stays off and a toast says
        // why.
        typeCard("4111111111111112");
        assertFalse(activity.addButton.isEnabled());
        assertEquals("This card number is not valid.", ShadowToast.getTextOfLatestToast());

        activity.cardNumberField.setText("4111111111111111");
        assertTrue(activity.addButton.isEnabled());

        YearMonth lastMonth = YearMonth.now().minusMonths(1);
        activity.expiryDateField.setText(String.format("%02d%02d", lastMonth.getMonthValue(), lastMonth.getYear() % 100));
        // The expiry is checked when the field loses focus; calling the listener directly stands
        // for that.
        activity.expiryDateField.getOnFocusChangeListener().onFocusChange(activity.expiryDateField, false);
        assertFalse(activity.addButton.isEnabled());
        assertEquals("This expiry date is not valid or has passed.", ShadowToast.getTextOfLatestToast());

        billing.answerPaid(true);
        // Billing would pay, so an empty card list afterwards shows the invalid form sent nothing.
        add();
        assertTrue("nothing was sent", billing.cards(driver).isEmpty());
    }

    @Test
    public void aScannedCardFillsTheFormAndIsSavedWhenThePaymentIsPaid() {
        // The camera button starts a card scan for a result with request code 1.
        activity.findViewById(R.id.add_card_camera).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CardIOActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(1, scan.requestCode);

        // The scan result carries the card number, expiry month, expiry year and CVV.
        Intent result = new Intent().putExtra(CardIOActivity.EXTRA_SCAN_RESULT,
                new CreditCard("5555555555554444", NEXT_YEAR.getMonthValue(), NEXT_YEAR.getYear(), "321", null, null));
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, result);

        assertEquals("5555 5555 5555 4444", activity.cardNumberField.getText().toString());
        assertEquals(EXPIRY, activity.expiryDateField.getText().toString());
        assertEquals("321", activity.cvvField.getText().toString());

        billing.answerPaid(true);
        add();

        // The brand is recognised from the scanned number.
        assertEquals("Your MasterCard card ending 4444 is saved.", activity.successMessage.getText().toString());
        assertEquals(View.GONE, activity.errorMessage.getVisibility());
        assertEquals("4444", billing.cards(driver).get(0).last4);
        assertEquals(NEXT_YEAR, billing.cards(driver).get(0).expiry);
    }

    @Test
    public void aShorterScannedNumberKeepsTheCaretInsideIt() {
        activity.cardNumberField.setText("4111111111111111");
        // The formatted text "4111 1111 1111 1111" has 19 characters, and the caret is put at 18.
        activity.cardNumberField.setSelection(18);
        activity.findViewById(R.id.add_card_camera).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(CardIOActivity.EXTRA_SCAN_RESULT, new CreditCard("378282246310005", 0, 0, null, null, null)));
        assertEquals("3782 822463 10005", activity.cardNumberField.getText().toString());
        // The new text "3782 822463 10005" has 17 characters, grouped 4-6-5, so the old caret at
        // 18 is moved back to 17, its end.
        assertEquals(17, activity.cardNumberField.getSelectionStart());
    }

    @Test
    public void aCountryWithPostalCodesAsksForOne() {
        // The postal code field is hidden for the country first shown.
        assertEquals(View.GONE, activity.postalCodeField.getVisibility());
        activity.countryButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView countries = dialog.getListView();
        // The country is found by its label, not by a fixed index in the list.
        for (int i = 0; i < countries.getCount(); i++) {
            if ("United States".equals(countries.getItemAtPosition(i))) {
                countries.performItemClick(null, i, i);
            }
        }

        assertEquals("United States", activity.countryText.getText().toString());
        assertEquals(View.VISIBLE, activity.postalCodeField.getVisibility());
        assertEquals("ZIP code", activity.postalCodeField.getHint().toString());
        assertNull(activity.postalCodeField.getError());
        typeCard("4111111111111111");
        // With the United States chosen, valid card details alone are not enough to turn on Add.
        assertFalse(activity.addButton.isEnabled());
        activity.postalCodeField.setText("94105");
        assertTrue(activity.addButton.isEnabled());
    }

    @Test
    public void theSecureStepPageAnswersTheCardScreen() {
        // Billing is told to require the 3-D Secure step and then to pay.
        billing.askSecureStep(true);
        billing.answerPaid(true);
        typeCard("4111111111111111");

        // Closed without an answer: the check has failed and the form is free again.
        add();
        DriverCard3DSecureActivity closed = openSecurePage();
        Toolbar toolbar = closed.findViewById(R.id.toolbar);
        // The toolbar's navigation button is its ImageButton child; the loop finds it without
        // knowing its index.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(closed.isFinishing());
        // The card screen takes the page's outcome when it comes back to the front, so pause then
        // resume stands for returning to it.
        controller.pause().resume();
        assertEquals("The card's 3-D Secure check was not completed.", activity.errorMessage.getText().toString());
        assertTrue(activity.addButton.isEnabled());

        add();
        DriverCard3DSecureActivity page = openSecurePage();
        // The page's HTML is read from the WebView's last loadDataWithBaseURL call.
        String html = shadowOf(page.webView).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("Visa card ending 1111"));
        // Pulls out the address of the Confirm link so the test can follow it.
        Matcher confirm = Pattern.compile("href=\"([^\"]*)\">Confirm").matcher(html);
        assertTrue(confirm.find());
        // The page's WebViewClient handles the confirm address itself, returns true and finishes
        // the page.
        assertTrue(shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, confirm.group(1)));
        assertTrue(page.isFinishing());
        controller.pause().resume();

        assertEquals("Your Visa card ending 1111 is saved.", activity.successMessage.getText().toString());
        // Exactly one card is stored; the attempt that was closed stored none.
        assertEquals(1, billing.cards(driver).size());
    }

    private DriverCard3DSecureActivity openSecurePage() {
        // The card screen must have started the secure page with an attempt extra, and that same
        // intent builds the page.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DriverCard3DSecureActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.hasExtra(Card3DSecurePresenter.EXTRA_ATTEMPT));
        return Robolectric.buildActivity(DriverCard3DSecureActivity.class, intent).setup().get();
    }
}
