/*
 * Tests AuthActivity with a SIM whose country is set to Spain before each test. openFromLauncher
 * clicks the first sign-in button on SignInStatusActivity and builds AuthActivity from the intent
 * it starts. A typed number must go to the SMS code screen, and typing the code must sign the
 * driver in and remember the number. Empty or wrong numbers must be refused without sending a
 * code. Both region pickers must answer with a new country code. googleSignIn drives a Google
 * sign-in through AccountManager, and the server must accept or refuse the token.
 */
package com.lanviren.taxi.driver.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import accounts.AccountCredentials;

import auth.AuthPresenter;

import codesource.ActivityCodeSource;

import com.lanviren.taxi.newdriver.view.DriverSmsCodeActivity;

import es.com.yellow.taxi.barcelona.conductor.R;

import gg.Injector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import oauth.OAuthProvider;

import regionpicker.RegionPickerPresenter;

@RunWith(RobolectricTestRunner.class)
public class AuthActivityTest {

    private Context app;
    private Injector injector;

    @Before
    public void spanishSim() {
        app = RuntimeEnvironment.getApplication();
        injector = Injector.get(app);
        // The SIM country is what preselects Spain's code on the auth screen.
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimCountryIso("es");
    }

    private AuthActivity openFromLauncher() {
        SignInStatusActivity start = Robolectric.buildActivity(SignInStatusActivity.class).setup().get();
        // Runs work posted during setup before the first sign-in button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ((LinearLayout) start.findViewById(R.id.sign_in_buttons_container)).getChildAt(0).performClick();
        Intent login = shadowOf(start).getNextStartedActivity();
        return Robolectric.buildActivity(AuthActivity.class, login).setup().get();
    }

    @Test
    public void aDriverTypesTheNumberGetsTheCodeAndIsSignedIn() {
        AuthActivity auth = openFromLauncher();
        assertEquals("\uD83C\uDDEA\uD83C\uDDF8 +34", auth.registerCountryCodeSelector.getText().toString());

        // The number is typed with spaces; the number sent to the code screen has them removed and
        // the country code added.
        auth.phoneEditText.setText("600 000 001");
        auth.signInButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent codeScreen = shadowOf(auth).getNextStartedActivity();
        assertEquals(DriverSmsCodeActivity.class.getName(), codeScreen.getComponent().getClassName());
        assertEquals("+34600000001", codeScreen.getStringExtra(ActivityCodeSource.EXTRA_PHONE));
        // The code is read from the server's record of the SMS sent to that phone.
        String code = injector.server.lastCode("+34600000001");

        DriverSmsCodeActivity sms = Robolectric.buildActivity(DriverSmsCodeActivity.class, codeScreen).setup().get();
        assertEquals("We sent a code by SMS to +34600000001.", sms.messageText.getText().toString());
        // Typing the code alone is enough; no button is clicked, and the idle lets the check
        // finish.
        sms.codeInput.setText(code);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("+34600000001", injector.signedInDriver().phone);
        Intent next = shadowOf(sms).getNextStartedActivity();
        assertEquals("com.lanviren.taxi.driver.view.DriverUserInfoActivity", next.getComponent().getClassName());
        assertTrue(sms.isFinishing());

        // The next sign-in starts from the number last used.
        AuthActivity again = Robolectric.buildActivity(AuthActivity.class).setup().get();
        // The remembered number is kept without spaces or country code, and the country is
        // restored with it.
        assertEquals("600000001", again.phoneEditText.getText().toString());
        assertEquals("\uD83C\uDDEA\uD83C\uDDF8 +34", again.registerCountryCodeSelector.getText().toString());
    }

    @Test
    public void anEmptyOrMistypedNumberIsToldAndSendsNoCode() {
        AuthActivity auth = openFromLauncher();

        auth.signInButton.performClick();
        // The empty-field toast shows at once, without idling the looper.
        assertEquals("Type your phone number.", ShadowToast.getTextOfLatestToast());

        auth.phoneEditText.setText("60000000");
        auth.signInButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Eight digits are not a Spanish number; the refusal comes after the idle, and no screen
        // is started.
        assertEquals("That is not a phone number of Spain.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(auth).getNextStartedActivity());
        // The server's SMS log stays empty, so no code was sent.
        assertTrue(injector.server.smsLog.isEmpty());
    }

    @Test
    public void aCountryPickedInEitherPickerChangesTheCode() {
        AuthActivity auth = openFromLauncher();
        auth.registerCountryCodeSelector.performClick();
        ShadowActivity.IntentForResult request = shadowOf(auth).getNextStartedActivityForResult();
        // The picker is opened with the country now chosen.
        assertEquals("ES", request.intent.getStringExtra(RegionPickerPresenter.EXTRA_COUNTRY));

        RegionPickerActivity picker = Robolectric.buildActivity(RegionPickerActivity.class, request.intent).setup().get();
        assertEquals("Spain", picker.adapter.items.get(picker.adapter.selectedPosition).name);
        EditText search = picker.findViewById(R.id.region_picker_search_box);
        search.setText("fra");
        // Searching by a fragment of the name puts France first.
        assertEquals("France", picker.adapter.getItem(0).name);
        search.setText("+33");
        // Searching by the dialing code leaves exactly one row.
        assertEquals(1, picker.adapter.getCount());
        picker.listView.performItemClick(null, 0, 0);
        assertTrue(picker.isFinishing());
        // The picker's result is passed to the auth screen by hand, since the test builds the two
        // activities apart.
        shadowOf(auth).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("\uD83C\uDDEB\uD83C\uDDF7 +33", auth.registerCountryCodeSelector.getText().toString());

        // The other picker answers the same way.
        com.lanviren.taxi.android.presentation.view.RegionPickerActivity list = Robolectric.buildActivity(
                com.lanviren.taxi.android.presentation.view.RegionPickerActivity.class, request.intent).setup().get();
        ((EditText) list.findViewById(R.id.region_picker_search_box)).setText("Portugal");
        RecyclerView rows = list.findViewById(R.id.region_picker_list);
        // Both specs are 0, which means UNSPECIFIED, and the fixed layout that follows makes the
        // rows exist as children for getChildAt.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        assertEquals(2, rows.getAdapter().getItemCount());
        // Row 0 is a plain TextView reading "P"; the country row follows it.
        assertEquals("P", ((TextView) rows.getChildAt(0)).getText().toString());
        // The click goes to the country name view inside row 1.
        rows.getChildAt(1).findViewById(R.id.region_picker_list_item_country_name).performClick();
        shadowOf(auth).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        assertEquals("\uD83C\uDDF5\uD83C\uDDF9 +351", auth.registerCountryCodeSelector.getText().toString());
    }

    /** Opens the screen for a Google sign-in with a device account whose token is as given. */
    private AuthActivity googleSignIn(Account account, String token) {
        // The account's token is stored under the app's token type so the activity's token request
        // gets it back.
        shadowOf(AccountManager.get(app)).addAccount(account);
        AccountManager.get(app).setAuthToken(account, AccountCredentials.TOKEN_TYPE, token);
        // Runs AsyncTask work inline on the calling thread, so the token fetch finishes inside the
        // idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class,
                new Intent(app, AuthActivity.class).putExtra(AuthPresenter.EXTRA_PROVIDER, "Google")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // With the Google provider extra, the screen starts signing in at once and shows the
        // button as working.
        assertTrue(auth.signInButton.working);
        ShadowActivity.IntentForResult chooser = shadowOf(auth).getNextStartedActivityForResult();
        // The account chooser is requested with code 2 and answered with the account's name.
        assertEquals(2, chooser.requestCode);
        shadowOf(auth).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, account.name));
        shadowOf(Looper.getMainLooper()).idle();
        return auth;
    }

    @Test
    public void googleSignInChecksTheTokenWithTheServer() {
        Account account = new Account("driver@example.com", AccountCredentials.ACCOUNT_TYPE);
        // The token is issued by the server for this account, so the server accepts it.
        AuthActivity auth = googleSignIn(account, injector.server.google.issueToken(account.name));

        assertEquals(account.name, injector.signedInDriver().googleAccount);
        assertEquals("com.lanviren.taxi.driver.view.DriverUserInfoActivity",
                shadowOf(auth).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTokenTheServerRefusesOrNoAccountLeavesThePhoneForm() {
        // The server never issued this token, so the sign-in is refused and the phone form is left
        // in use.
        AuthActivity auth = googleSignIn(new Account("driver@example.com", AccountCredentials.ACCOUNT_TYPE), "not-from-google");
        assertEquals("Google sign-in did not work. Sign in with your phone number.", ShadowToast.getTextOfLatestToast());
        assertFalse(auth.signInButton.working);
        assertNull(injector.signedInDriver());

        // Asked again, the driver picks no account.
        auth.setLoading(true);
        // Starts a second Google attempt on the same screen.
        auth.signInWithProvider(OAuthProvider.Google, null, null, true, false);
        shadowOf(Looper.getMainLooper()).idle();
        // A cancelled chooser with no data means no account was picked; loading must end and the
        // screen must stay open.
        shadowOf(auth).receiveResult(shadowOf(auth).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertFalse(auth.signInButton.working);
        assertFalse(auth.isFinishing());
    }
}
