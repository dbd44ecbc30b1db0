/*
 * The top-up credit screen. onCreate sets the soft keyboard mode, inflates top_up_credit and
 * creates binders for the progress indicator, the amount field, the success and error messages,
 * the payment method text and the add credit button. createPresenter builds a TopUpCreditPresenter
 * from this activity and the app. The getters expose the binders through the TopUpCreditView
 * interface, and each returns null until onCreate has assigned it.
 */
package com.lanviren.taxi.newdriver.view.account;

import android.os.Bundle;
import android.view.WindowManager;

import binding.EditTextBinder;
import binding.ProgressBinder;
import binding.TextBinder;
import binding.ViewBinder;

import credit.TopUpCreditView;

import driverapp.DriverApp;
import driverapp.DriverAppState;

import es.com.yellow.taxi.barcelona.conductor.R;

import ml.ActivityLayoutHelper;

import mvp.BaseMvpActivity;

import navigation.Navigator;

import presenter.TopUpCreditPresenter;

import ce.TextPresenter;

public class DriverTopUpCreditActivity extends BaseMvpActivity<DriverApp, DriverAppState, Navigator.Route<?>> implements TopUpCreditView {
    public ViewBinder addCreditButton;
    public EditTextBinder editAmountView;
    public TextBinder errorView;
    public TextBinder paymentMethodTextView;
    public ProgressBinder progressView;
    public TextBinder successView;

    @Override
    public final TextBinder getErrorView() {
        return this.errorView;
    }

    @Override
    public final ViewBinder getAddCreditButton() {
        return this.addCreditButton;
    }

    @Override
    public final TextPresenter getProgressView() {
        return this.progressView;
    }

    @Override
    public final EditTextBinder getEditAmountView() {
        return this.editAmountView;
    }

    @Override
    public final TextBinder getPaymentMethodTextView() {
        return this.paymentMethodTextView;
    }

    @Override
    public final TopUpCreditPresenter createPresenter() {
        // This activity is passed for both of the first two parameters, together with the app
        // object from getApp.
        return new TopUpCreditPresenter(this, this, getApp());
    }

    @Override
    public final TextBinder getSuccessView() {
        return this.successView;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The keyboard is always shown, so it opens for the amount field on
        // entry. It is set before the content view.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        ActivityLayoutHelper.setContentView(this, R.layout.top_up_credit);
        getToolbar().setTitle(getString(R.string.TopUpCredit_Title));
        // Every binder gets a view id from the top_up_credit layout set just above, so these lines
        // must follow setContentView.
        this.progressView = new ProgressBinder(this, R.id.top_up_credit_progress);
        this.editAmountView = new EditTextBinder(this, R.id.top_up_credit_edit_amount);
        this.successView = new TextBinder(this, R.id.top_up_credit_success);
        this.errorView = new TextBinder(this, R.id.top_up_credit_error);
        this.paymentMethodTextView = new TextBinder(this, R.id.top_up_credit_payment_method_text);
        this.addCreditButton = new ViewBinder(this, R.id.top_up_credit_add_credit_button);
    }
}
