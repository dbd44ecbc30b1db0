/*
 * Shows the registration-completed screen: onCreate inflates registration_completed and wraps its
 * message, OK and switch-account views in binders that the RegistrationCompletedView getters
 * return. Progress is shown through a non-cancelable progress dialog driven by progressView.
 */
package com.lanviren.taxi.newdriver.view;

import android.os.Bundle;

import binding.TextBinder;
import binding.ViewBinder;

import driverapp.DriverContext;
import driverapp.DriverController;

import es.com.yellow.taxi.barcelona.conductor.R;

import lg.AppProgressDialog;

import ml.ActivityLayoutHelper;

import mvp.BaseMvpActivity;

import ce.TextPresenter;

import registration.RegistrationCompletedView;

import screens.ScreenView;

public class DriverRegistrationCompletedActivity extends BaseMvpActivity<DriverContext, DriverController, ScreenView.Presenter<?>> implements RegistrationCompletedView {

	public AppProgressDialog progressDialog;

	public ViewBinder okButton;
	public ViewBinder switchAccountButton;

	public TextBinder messageField;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityLayoutHelper.setContentLayout(this, R.layout.registration_completed);

		// Created once per onCreate and shared by every presenter returned from progressView.
		progressDialog = new AppProgressDialog(this);
		progressDialog.setMessage(getString(R.string.General_Progress));
		progressDialog.setCancelable(false);

		messageField = new TextBinder<>(this, R.id.register_completed_message);
		okButton = new ViewBinder<>(this, R.id.register_completed_ok_button);
		switchAccountButton = new ViewBinder<>(this, R.id.register_completed_switch_account_button);
	}

	@Override
	public final TextPresenter progressView() {
		// A new TextPresenter is returned on each call; only setVisible has an effect, showing or
		// dismissing the shared dialog, while setText and setEnabled are ignored.
		return new TextPresenter() {
			@Override
			public final void setText(String text) {
			}

			@Override
			public final void setEnabled(boolean enabled) {
			}

			@Override
			public final void setVisible(boolean visible) {
				if (visible) {
					// The qualified this is needed because plain this here is the anonymous
					// TextPresenter, not the activity.
					progressDialog.show(DriverRegistrationCompletedActivity.this);
				} else {
					progressDialog.dismiss();
				}
			}
		};
	}

	@Override
	public final TextBinder message() {
		return messageField;
	}

	@Override
	public final ViewBinder switchAccountButton() {
		return switchAccountButton;
	}

	@Override
	public final ViewBinder okButton() {
		return okButton;
	}
}
