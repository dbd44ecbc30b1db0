package com.lanviren.taxi.android.presentation.profiledeletion;

import android.os.Bundle;
import android.view.View;

import base.BaseMvpActivity;

import binding.HeaderBinder;
import binding.TextBinder;
import binding.ViewBinder;

import contract.ProfileDeletionConfirmationView;

import es.com.yellow.taxi.barcelona.conductor.R;

import layout.ActivityLayoutHelper;

import lazy.LazyViewProperty;

import mvp.ScreenEvents;
import mvp.ScreenState;

import presenter.ConfirmationController;
import presenter.ScreenController;

public final class ProfileDeletionConfirmationActivity extends BaseMvpActivity<ConfirmationController<ScreenController>, ScreenState, ScreenEvents.Handler<?>> implements ProfileDeletionConfirmationView {

	/**
	 * Each lambda looks up a view by id in this activity. The layout set in onCreate must be in
	 * place before an accessor first runs it.
	 */
	public final LazyViewProperty verificationCodeText = new LazyViewProperty<>(() -> new TextBinder<>(this, R.id.profile_deletion_verification_code_text));
	public final LazyViewProperty headerView = new LazyViewProperty<>(() -> new HeaderBinder(this));
	public final LazyViewProperty confirmButton = new LazyViewProperty<>(() -> new ViewBinder<>(this, R.id.profile_deletion_confirm_button));

	@Override
	public final TextBinder verificationCodeBinder() {
		return (TextBinder)this.verificationCodeText.getValue();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityLayoutHelper.setContentLayout(this, R.layout.profile_deletion_confirmation);
	}

	@Override
	public final void onPause() {
		// The keyboard is hidden only when a view holds focus. This happens before super.onPause,
		// while that view is still the current focus.
		View currentFocus = getCurrentFocus();
		if (currentFocus != null) {
			ActivityLayoutHelper.hideKeyboard(this, currentFocus);
		}
		super.onPause();
	}

	@Override
	public final HeaderBinder headerBinder() {
		return (HeaderBinder)this.headerView.getValue();
	}

	@Override
	public final ViewBinder confirmButtonBinder() {
		return (ViewBinder)this.confirmButton.getValue();
	}

}
