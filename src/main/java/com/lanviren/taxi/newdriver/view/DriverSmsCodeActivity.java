/*
 * Verification code entry screen for SMS or email codes. On creation it asks Play services for SMS
 * user consent and registers a receiver for the retrieved message. The consent result comes back
 * through onActivityResult, where a digit group is pulled from the SMS, written into the code
 * field and sent to the callback. The screen callback drives the rest through the SmsCodeView
 * methods: code type texts, the filled code and its length, a timer line, the no-SMS link, the
 * loading state and messages. The receiver registered in onCreate is unregistered in onDestroy, so
 * the two must stay paired.
 */
package com.lanviren.taxi.newdriver.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import actions.HomeActions;
import actions.ValueAction;

import appbar.AppBar;

import callbacks.BackActions;

import codeinput.SmsCodeTextHandler;

import codesource.ActivityCodeSource;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.lanviren.taxi.newdriver.widget.TimeLine;

import es.com.yellow.taxi.barcelona.conductor.R;

import fields.BaseTextField;
import fields.TextInputField;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import listeners.NoSmsClickListener;
import listeners.TermsClickAction;

import ml.ActivityLayoutHelper;

import mvp.BaseMvpActivity;
import mvp.ScreenController;
import mvp.ScreenModel;

import smscode.SmsCodeView;

import smsconsent.SmsConsentHelper;

import verification.CodeSource;

import vf.SafeClickListener;

import ye.Keyboard;

public class DriverSmsCodeActivity extends BaseMvpActivity<ScreenModel, ScreenController, SmsCodeView.Callback>
        implements SmsCodeView {

    /**
     * Created with the activity, so its receiver is available to both onCreate and onDestroy.
     */
    public final SmsConsentHelper consentHelper = new SmsConsentHelper(this);

    public EditText codeInput;

    public ProgressBar progressBar;

    public View tryAgainButton;

    public TextView noSmsLink;

    public TimeLine timeLine;

    public TextView timeLineHint;

    public TextView messageText;

    public TextView agreementText;

    public TextView toolbarTitle;

    /**
     * Created on the first getCodeSource call and reused after that.
     */
    public ActivityCodeSource codeSource;

    /**
     * Wraps codeInput; every value and hint write goes through it rather than through the
     * EditText.
     */
    public BaseTextField codeField;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10 with an OK result and non-null data is handled; cancelled or other
        // results are ignored.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK && data != null) {
            String message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE);
            // Takes the last group of at least four digits from the consented SMS
            Matcher matcher = Pattern.compile(".*\\b(\\d{4,})\\b").matcher(message);
            // For the line "Code 4821, ref 90312" the greedy prefix skips ahead, so group 1 is
            // 90312. A line whose digit runs are all shorter than four finds nothing. Because the
            // dot does not cross line breaks, a multi-line message yields the last such group on
            // the first line that has one.
            if (matcher.find()) {
                String code = matcher.group(1);
                if (code != null) {
                    // The field shows the code before the callback receives it as a value action.
                    codeField.setValue(code);
                    getCallback().ifPresent(new ValueAction(code, 15));
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Not calling super keeps the default finish from happening here; the callback decides
        // what back does.
        getCallback().ifPresent(BackActions.SMS_CODE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the SMS user consent request and listens for the retrieved message
        // The consent request starts before the layout is set, so it runs even before any view
        // exists.
        SmsRetriever.getClient(consentHelper.activity).startSmsUserConsent(null);
        IntentFilter filter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
        // Only senders holding the SEND permission can deliver this broadcast, which comes from
        // another app (Play services): the receiver is exported. The same receiver instance must
        // be passed to unregisterReceiver in onDestroy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            consentHelper.activity.registerReceiver(consentHelper.receiver.getValue(), filter,
                    SmsRetriever.SEND_PERMISSION, null, Context.RECEIVER_EXPORTED);
        } else {
            consentHelper.activity.registerReceiver(consentHelper.receiver.getValue(), filter,
                    SmsRetriever.SEND_PERMISSION, null);
        }

        ActivityLayoutHelper.setContentLayout(this, R.layout.sms_code);
        ActivityLayoutHelper.setupToolbar(this);
        AppBar appBar = getAppBar();
        // A missing app bar is skipped here, not treated as an error.
        if (appBar != null) {
            appBar.setHomeAsUpEnabled(true);
        }
        ActivityLayoutHelper.setNavigationIcon(this, R.drawable.ic_header_back_arrow_a);
        codeInput = findViewById(R.id.sms_code_edit);
        // Focusing puts the cursor in the code field as soon as the screen opens.
        codeInput.requestFocus();
        codeField = new TextInputField(codeInput);
        ((TextInputField) codeField).changeListener = new SmsCodeTextHandler(this, 0);
        progressBar = findViewById(R.id.sms_code_progress);
        noSmsLink = findViewById(R.id.sms_code_no_sms);
        // The link and the try again button get listeners of the same type built with the same
        // arguments.
        noSmsLink.setOnClickListener(new NoSmsClickListener(this, 4));
        tryAgainButton = findViewById(R.id.sms_code_tryagain);
        tryAgainButton.setOnClickListener(new NoSmsClickListener(this, 4));
        timeLine = findViewById(R.id.sms_code_time_line);
        timeLineHint = findViewById(R.id.sms_code_time_line_hint);
        messageText = findViewById(R.id.sms_code_message);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        agreementText = findViewById(R.id.sms_code_agreement_text);
        final View tosButton = findViewById(R.id.sms_code_terms_and_conditions);
        // The terms view may be absent from the layout, in which case no listener is set.
        if (tosButton != null) {
            tosButton.setOnClickListener(new SafeClickListener(new TermsClickAction(this, 18)));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and hands back the receiver obtained for registration.
        consentHelper.activity.unregisterReceiver(consentHelper.receiver.getValue());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            getCallback().ifPresent(HomeActions.SMS_CODE);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void fillCode(String code, int codeLength) {
        // The length filter goes in before the value is written, so the new limit is already in
        // place for it.
        codeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(codeLength)});
        codeField.setValue(code);
        // Leaves the cursor after the filled code, so further typing appends to it.
        Keyboard.moveCursorToEnd(codeInput);
    }

    @Override
    public void setTryAgainVisible(boolean visible) {
        tryAgainButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setCodeType(SmsCodeView.CodeType codeType) {
        // Any other code type leaves the title, hint and terms text as they were.
        if (codeType == SmsCodeView.CodeType.EMAIL) {
            toolbarTitle.setText(R.string.EmailCode_Title);
            codeField.setHint(getString(R.string.EmailCode_VerificationCode_Hint));
            agreementText.setText(R.string.EmailCode_Terms_Label);
        } else if (codeType == SmsCodeView.CodeType.PHONE) {
            toolbarTitle.setText(R.string.SmsCode_Title);
            codeField.setHint(getString(R.string.SmsCode_VerificationCode_Hint));
            agreementText.setText(R.string.SmsCode_Terms_Label);
        }
    }

    @Override
    public void setNoSmsLink(boolean visible, String noSmsLinkText) {
        // INVISIBLE keeps the link's space so the layout does not shift, unlike the try again
        // button, which uses GONE.
        noSmsLink.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        noSmsLink.setText(noSmsLinkText);
    }

    @Override
    public void setMessage(String message) {
        messageText.setText(message);
    }

    @Override
    public void setTimeLine(boolean visible, long duration, long phase, String hint) {
        timeLine.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        timeLineHint.setText(hint);
        // A null hint hides the hint view but keeps its space.
        timeLineHint.setVisibility(hint == null ? View.INVISIBLE : View.VISIBLE);
        // Hiding the line also stops it, and showing it starts it with the given duration and
        // phase.
        if (visible) {
            timeLine.start(duration, phase, true);
        } else {
            timeLine.stop();
        }
    }

    @Override
    public void setLoading(boolean loading) {
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        // Only the field and the link are disabled here; the try again button is left as it is.
        codeField.setEnabled(!loading);
        noSmsLink.setEnabled(!loading);
    }

    @Override
    public CodeSource getCodeSource() {
        if (codeSource == null) {
            codeSource = new ActivityCodeSource(this);
        }
        return codeSource;
    }

    @Override
    public void showMessage(String message) {
        ActivityLayoutHelper.showMessage(this, message);
    }
}
