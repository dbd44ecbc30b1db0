/*
 * Shows an amount entry field with a currency label as the view side of an MVP presenter. onCreate
 * sets the content layout and only then builds the binders and the text watcher from its views, so
 * the accessors return null before onCreate has run.
 */
package com.lanviren.taxi.newdriver.view;

import android.os.Bundle;
import android.widget.EditText;

import binding.EditTextBinder;
import binding.TextBinder;

import es.com.yellow.taxi.barcelona.conductor.R;

import mvp.BaseMvpActivity;

import ml.ActivityLayoutHelper;

public class DriverEnterAmountActivity extends BaseMvpActivity<app.ApplicationModel, app.ApplicationState, mvp.Presenter.Factory<?>> implements amount.EnterAmountView {

    public EditTextBinder amountBinder;
    public AmountTextWatcher amountWatcher;
    public TextBinder currencyView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityLayoutHelper.setContentLayout(this, R.layout.driver_enter_amount);

        EditText amountEdit = findViewById(R.id.driver_amount_edit);
        amountBinder = new EditTextBinder(amountEdit);
        // The binder and the watcher wrap the same EditText.
        amountWatcher = new AmountTextWatcher(amountEdit);

        currencyView = new TextBinder<>(this, R.id.drover_amount_currency);
    }

    @Override
    public final AmountTextWatcher amountWatcher() {
        return amountWatcher;
    }

    @Override
    public final EditTextBinder amountEdit() {
        return amountBinder;
    }

    @Override
    public final TextBinder currency() {
        return currencyView;
    }
}
