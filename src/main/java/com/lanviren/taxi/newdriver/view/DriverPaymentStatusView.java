/*
 * Text binder for the payment screen's wait-status view that also drives the activity's shared
 * StatusWaitAnimator. setVisible lets the parent binder change the view first, then copies the
 * same flag into the animator's visible field and calls its update, so text and animator are shown
 * and hidden together.
 */
package com.lanviren.taxi.newdriver.view;

import android.widget.TextView;

import es.com.yellow.taxi.barcelona.conductor.R;

import views.StatusWaitAnimator;

import binding.TextBinder;

public final class DriverPaymentStatusView extends TextBinder<TextView> {
  public final DriverPaymentActivity paymentActivity;

  public DriverPaymentStatusView(DriverPaymentActivity activity) {
    super(activity, R.id.driver_payment_status_wait);
    this.paymentActivity = activity;
  }

  @Override
  public final void setVisible(boolean value) {
    super.setVisible(value);
    StatusWaitAnimator statusWaitAnimator;
    if(value) {
      statusWaitAnimator = this.paymentActivity.statusWaitAnimator;
      statusWaitAnimator.visible = true;
      statusWaitAnimator.update();
    } else {
      statusWaitAnimator = this.paymentActivity.statusWaitAnimator;
      statusWaitAnimator.visible = false;
      statusWaitAnimator.update();
    }

  }
}
