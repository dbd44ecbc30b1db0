/*
 * The credit info screen. onCreate inflates the credit_info layout, sets the toolbar title and
 * builds one binder per section. The getters hand those binders to the code working through the
 * CreditInfoView interface. The fields are assigned only in onCreate, so every getter returns null
 * before it runs. Payment methods, payout, transaction history and send credit each contain a
 * child with the shared id credit_info_button_text, so those lookups are scoped to their own row.
 */
package com.lanviren.taxi.newdriver.view.account;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import binding.ViewBinder;

import credit.CreditInfoView;

import driverapp.DriverApp;
import driverapp.DriverAppState;

import es.com.yellow.taxi.barcelona.conductor.R;

import ml.ActivityLayoutHelper;

import mvp.BaseMvpActivity;

import navigation.Navigator;

public class DriverCreditInfoActivity extends BaseMvpActivity<DriverApp, DriverAppState, Navigator.Route<?>> implements CreditInfoView {
    public ViewBinder addCreditButton;
    public CreditAmountView amountView;
    public CreditPaymentMethodsView paymentMethodsView;
    public CreditPayoutNotificationView payoutNotificationView;
    public CreditPayoutView payoutView;
    public CreditSendView sendCreditView;
    public CreditTransactionHistoryView transactionHistoryView;

    @Override
    public final CreditPaymentMethodsView getPaymentMethodsView() {
        return this.paymentMethodsView;
    }

    @Override
    public final ViewBinder getAddCreditButton() {
        return this.addCreditButton;
    }

    @Override
    public final CreditTransactionHistoryView getTransactionHistoryView() {
        return this.transactionHistoryView;
    }

    @Override
    public final CreditPayoutNotificationView getPayoutNotificationView() {
        return this.payoutNotificationView;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before the findViewById calls below, otherwise they find nothing
        // to bind.
        ActivityLayoutHelper.setContentView(this, R.layout.credit_info);
        getToolbar().setTitle(getString(R.string.CreditInfo_Title));
        this.amountView = new CreditAmountView(this);
        this.addCreditButton = new ViewBinder(this, R.id.credit_info_add_credit);
        View paymentMethodsRow = findViewById(R.id.credit_info_payment_methods);
        // The lookup is made inside the row because every row reuses credit_info_button_text. A
        // lookup on the whole activity would return only the first matching view.
        this.paymentMethodsView = new CreditPaymentMethodsView(this, paymentMethodsRow.findViewById(R.id.credit_info_button_text));
        View payoutRow = findViewById(R.id.credit_info_payout);
        // The divider is looked up on the whole activity, not inside the payout row.
        View payoutDivider = findViewById(R.id.credit_info_payout_divider);
        this.payoutView = new CreditPayoutView(this, payoutRow.findViewById(R.id.credit_info_button_text), payoutDivider);
        // The notification badge sits inside the payout row. Its container is passed along so that
        // hiding the badge also collapses the container.
        View notificationContainer = payoutRow.findViewById(R.id.credit_info_button_notification_container);
        this.payoutNotificationView = new CreditPayoutNotificationView(this, notificationContainer.findViewById(R.id.credit_info_button_notification_text), notificationContainer);
        // This is the same row-scoped lookup as above, written on one line for the transaction
        // history row.
        this.transactionHistoryView = new CreditTransactionHistoryView(this, findViewById(R.id.credit_info_transaction_history).findViewById(R.id.credit_info_button_text));
        View sendCreditRow = findViewById(R.id.credit_info_send_credit);
        View sendCreditDivider = findViewById(R.id.credit_info_send_credit_divider);
        TextView textView = sendCreditRow.findViewById(R.id.credit_info_button_text);
        this.sendCreditView = new CreditSendView(this, textView, sendCreditDivider);
    }

    @Override
    public final CreditAmountView getAmountView() {
        return this.amountView;
    }

    @Override
    public final CreditSendView getSendCreditView() {
        return this.sendCreditView;
    }

    @Override
    public final String formatText(String text) {
        return text;
    }

    @Override
    public final CreditPayoutView getPayoutView() {
        return this.payoutView;
    }
}
