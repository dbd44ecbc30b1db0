/*
 * Hosts the driver payment screen and implements PaymentView by handing out one binder per screen
 * element. Each getter reads a Kotlin lazy delegate, so its factory builds the binder on the first
 * call and later calls get the same instance. onCreate inflates the layout, sets the toolbar title
 * and gives the waiting animator its two colors and its view. The lifecycle methods then switch
 * that animator on in onStart and off in onStop and onDestroy. Rows of the details list are bound
 * through PaymentItemViewHolder, which finds its name and value views inside each row.
 */
package com.lanviren.taxi.newdriver.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import mvp.BaseMvpActivity;

import adapter.ItemLayout;

import binding.ImageViewBinding;
import binding.TextBinder;
import binding.ViewBinder;

import androidx.core.content.ContextCompat;

import decoration.SpacingDecoration;

import common.taxi.client.android.DisplayUtils;

import es.com.yellow.taxi.barcelona.conductor.R;

import kotlin.jvm.internal.Lambda;

import ml.ActivityLayoutHelper;

import kotlin.Lazy;
import kotlin.LazyKt;

import model.ViewEvent;
import model.ViewModel;

import payment.PaymentView;

import kotlin.jvm.functions.Function0;

import recycler.PaymentDetailsList;

import screen.Screen.Item;

import views.StatusWaitAnimator;

public final class DriverPaymentActivity extends BaseMvpActivity<ViewModel, ViewEvent, Item<?>> implements PaymentView {

	/**
	 * Each delegate is paired with the factory that builds its binder; its getter casts getValue() to
	 * the type that factory returns.
	 */
	public final Lazy paymentInfoIcon = LazyKt.lazy(new PaymentInfoIconFactory());
	public final Lazy paymentInfoText = LazyKt.lazy(new PaymentInfoTextFactory());
	public final Lazy paymentTotalText = LazyKt.lazy(new PaymentTotalTextFactory());
	public final Lazy tripCostView = LazyKt.lazy(new TripCostFactory());
	public final Lazy paymentSummary = LazyKt.lazy(new PaymentArrowFactory());
	public final Lazy discountText = LazyKt.lazy(new DiscountTextFactory());
	public final Lazy detailsList = LazyKt.lazy(new DetailsListFactory());
	public final Lazy extraView = LazyKt.lazy(new ExtraViewFactory());
	public final Lazy confirmButton = LazyKt.lazy(new ConfirmButtonFactory());
	public final Lazy paidByCashButton = LazyKt.lazy(new PaidByCashButtonFactory());
	public final Lazy paidByTerminalButton = LazyKt.lazy(new PaidByTerminalButtonFactory());
	public final Lazy statusErrorText = LazyKt.lazy(new StatusErrorTextFactory());
	public final Lazy statusWait = LazyKt.lazy(new StatusWaitFactory());
	/**
	 * Shared by onCreate and the lifecycle callbacks: its colors and view are set in onCreate, and
	 * every change of its running flag is followed by a call to update().
	 */
	public final StatusWaitAnimator statusWaitAnimator = new StatusWaitAnimator();

	/**
	 * Holds the binders for one payment detail row. Both ids are looked up in the row view passed
	 * in, not in the activity, so each row gets its own pair of views.
	 */
	public static final class PaymentItemViewHolder extends RecyclerView.ViewHolder implements PaymentView.ItemHolder {
		public final TextBinder<TextView> nameView;
		public final TextBinder<TextView> valueView;

		public PaymentItemViewHolder(final View itemView) {
			super(itemView);
			this.nameView = new TextBinder<TextView>(itemView, R.id.driver_payment_item_name);
			this.valueView = new TextBinder<TextView>(itemView, R.id.driver_payment_item_value);
		}

		@Override
		public final TextBinder name() {
			return this.nameView;
		}

		@Override
		public final TextBinder value() {
			return this.valueView;
		}
	}

	@Override
	public final void showMessage(final String text) {
		// Shows the message as a short toast, using this activity as its context.
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflation must come first because the findViewById call below only finds views in
		// content that has already been set. The lazy binders are built later, on their first
		// getter call.
		ActivityLayoutHelper.inflateLayout(this, R.layout.driver_payment);
		this.getToolbar().setTitle(this.getString(R.string.Payment_Title));
		// Both colors are read from resources each time the activity is created, and they are
		// stored on the animator before its view is attached.
		this.statusWaitAnimator.firstColor = ContextCompat.getColor(this, R.color.driver_payment_waiting_first_color);
		this.statusWaitAnimator.secondColor = ContextCompat.getColor(this, R.color.driver_payment_waiting_second_color);
		// findViewById returns null if the layout has no view with this id, which would leave the
		// animator without a view.
		this.statusWaitAnimator.view = this.findViewById(R.id.driver_payment_status_wait);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// The flag is cleared and applied with update() while the view is still set. Only then is
		// the view dropped, so the animator stops working on it and no longer holds the destroyed
		// screen's view.
		this.statusWaitAnimator.running = false;
		statusWaitAnimator.update();
		this.statusWaitAnimator.view = null;
	}

	@Override
	public final void onStart() {
		super.onStart();
		// Starting in onStart and stopping in onStop keeps the animation running only while the
		// screen is visible.
		this.statusWaitAnimator.running = true;
		statusWaitAnimator.update();
	}

	@Override
	public final void onStop() {
		super.onStop();
		this.statusWaitAnimator.running = false;
		statusWaitAnimator.update();
	}

	@Override
	public final ImageViewBinding getPaymentInfoIcon() {
		// The first call runs PaymentInfoIconFactory and caches the ImageViewBinding it builds;
		// later calls return that same instance.
		return (ImageViewBinding) this.paymentInfoIcon.getValue();
	}

	@Override
	public final TextBinder getPaymentInfoText() {
		return (TextBinder) this.paymentInfoText.getValue();
	}

	@Override
	public final DriverPaymentArrowView getPaymentSummary() {
		// The paymentSummary delegate is built by PaymentArrowFactory, so the summary is a
		// DriverPaymentArrowView created from the whole activity.
		return (DriverPaymentArrowView) this.paymentSummary.getValue();
	}

	@Override
	public final TextBinder getPaymentTotalText() {
		return (TextBinder) this.paymentTotalText.getValue();
	}

	@Override
	public final ViewBinder getExtraView() {
		return (ViewBinder) this.extraView.getValue();
	}

	@Override
	public final DriverPaymentStatusView getStatusWait() {
		// Returns the DriverPaymentStatusView built by StatusWaitFactory. It is a separate object
		// from statusWaitAnimator and from the view the animator was given in onCreate.
		return (DriverPaymentStatusView) this.statusWait.getValue();
	}

	@Override
	public final TextBinder getDiscountText() {
		return (TextBinder) this.discountText.getValue();
	}

	@Override
	public final ViewBinder getPaidByTerminalButton() {
		return (ViewBinder) this.paidByTerminalButton.getValue();
	}

	@Override
	public final TextBinder getStatusErrorText() {
		return (TextBinder) this.statusErrorText.getValue();
	}

	@Override
	public final PaymentDetailsList getDetailsList() {
		return (PaymentDetailsList) this.detailsList.getValue();
	}

	@Override
	public final ViewBinder getTripCostView() {
		return (ViewBinder) this.tripCostView.getValue();
	}

	@Override
	public final ViewBinder getPaidByCashButton() {
		return (ViewBinder) this.paidByCashButton.getValue();
	}

	@Override
	public final ViewBinder getConfirmButton() {
		return (ViewBinder) this.confirmButton.getValue();
	}

	/**
	 * The factories below take no arguments and are only called through their delegates; each
	 * invoke() builds a new binder for one id of this activity.
	 */
	private final class PaymentInfoIconFactory extends Lambda implements Function0 {

		public PaymentInfoIconFactory() {
			// Arity 0 tells Kotlin's Lambda base class that invoke() takes no arguments, which
			// matches Function0.
			super(0);
		}

		@Override
		public final ImageViewBinding invoke() {
			return new ImageViewBinding(DriverPaymentActivity.this, R.id.driver_payment_info_icon);
		}
	}

	private final class PaymentInfoTextFactory extends Lambda implements Function0 {

		public PaymentInfoTextFactory() {
			super(0);
		}

		@Override
		public final TextBinder invoke() {
			return new TextBinder(DriverPaymentActivity.this, R.id.driver_payment_info_text);
		}
	}

	private final class PaymentTotalTextFactory extends Lambda implements Function0 {

		public PaymentTotalTextFactory() {
			super(0);
		}

		@Override
		public final TextBinder invoke() {
			return new TextBinder(DriverPaymentActivity.this, R.id.driver_payment_total_text);
		}
	}

	private final class TripCostFactory extends Lambda implements Function0 {

		public TripCostFactory() {
			super(0);
		}

		@Override
		public final ViewBinder invoke() {
			return new ViewBinder(DriverPaymentActivity.this, R.id.driver_payment_trip_cost);
		}
	}

	private final class PaymentArrowFactory extends Lambda implements Function0 {

		public PaymentArrowFactory() {
			super(0);
		}

		@Override
		public final DriverPaymentArrowView invoke() {
			// Unlike most factories here, this one passes no id: the arrow view receives the whole
			// activity.
			return new DriverPaymentArrowView(DriverPaymentActivity.this);
		}
	}

	private final class DiscountTextFactory extends Lambda implements Function0 {

		public DiscountTextFactory() {
			super(0);
		}

		@Override
		public final TextBinder invoke() {
			return new TextBinder(DriverPaymentActivity.this, R.id.driver_payment_discount);
		}
	}

	private final class DetailsListFactory extends Lambda implements Function0 {

		public DetailsListFactory() {
			super(0);
		}

		@Override
		public final PaymentDetailsList invoke() {
			DriverPaymentActivity activity = DriverPaymentActivity.this;
			// Rows use the driver_payment_details_item layout and are created through the shared
			// PaymentItemViewHolderFactory instance.
			ItemLayout itemLayout = new ItemLayout(R.layout.driver_payment_details_item, PaymentItemViewHolderFactory.INSTANCE);
			// Vertical and not reversed, so detail rows stack top to bottom in list order.
			LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
			// The spacing combines the size_M dimension resource with the value 5 passed through
			// DisplayUtils.dpToPx for this activity.
			SpacingDecoration decoration = new SpacingDecoration(activity, R.dimen.size_M, DisplayUtils.dpToPx(activity, 5));
			return new PaymentDetailsList(activity, R.id.driver_payment_details_list, itemLayout, layoutManager, decoration, 80);
		}
	}

	private final class ExtraViewFactory extends Lambda implements Function0 {

		public ExtraViewFactory() {
			super(0);
		}

		@Override
		public final ViewBinder invoke() {
			return new ViewBinder(DriverPaymentActivity.this, R.id.driver_payment_extra);
		}
	}

	private final class ConfirmButtonFactory extends Lambda implements Function0 {

		public ConfirmButtonFactory() {
			super(0);
		}

		@Override
		public final ViewBinder invoke() {
			return new ViewBinder(DriverPaymentActivity.this, R.id.driver_payment_confirm_button);
		}
	}

	private final class PaidByCashButtonFactory extends Lambda implements Function0 {

		public PaidByCashButtonFactory() {
			super(0);
		}

		@Override
		public final ViewBinder invoke() {
			return new ViewBinder(DriverPaymentActivity.this, R.id.driver_payment_paid_by_cash_button);
		}
	}

	private final class PaidByTerminalButtonFactory extends Lambda implements Function0 {

		public PaidByTerminalButtonFactory() {
			super(0);
		}

		@Override
		public final ViewBinder invoke() {
			return new ViewBinder(DriverPaymentActivity.this, R.id.driver_payment_paid_by_terminal_button);
		}
	}

	private final class StatusErrorTextFactory extends Lambda implements Function0 {

		public StatusErrorTextFactory() {
			super(0);
		}

		@Override
		public final TextBinder invoke() {
			return new TextBinder(DriverPaymentActivity.this, R.id.driver_payment_status_error);
		}
	}

	private final class StatusWaitFactory extends Lambda implements Function0 {

		public StatusWaitFactory() {
			super(0);
		}

		@Override
		public final DriverPaymentStatusView invoke() {
			// Like the arrow view, this status view is built from the activity itself rather than
			// from a single id.
			return new DriverPaymentStatusView(DriverPaymentActivity.this);
		}
	}
}
