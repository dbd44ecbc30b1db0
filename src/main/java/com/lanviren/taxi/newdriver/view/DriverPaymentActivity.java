package com.lanviren.taxi.newdriver.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import activity.BaseMvpActivity;

import adapter.ItemLayout;

import binding.ImageViewBinding;
import binding.TextBinder;
import binding.ViewBinder;

import compat.ColorHelper;

import decoration.SpacingDecoration;

import dimens.Dimens;

import es.com.yellow.taxi.barcelona.conductor.R;

import lambda.LambdaBase;

import layout.ActivityLayoutHelper;

import lazy.LazyViewProperty;

import model.ViewEvent;
import model.ViewModel;

import payment.PaymentView;

import producer.Producer;

import recycler.PaymentDetailsList;

import screen.Screen.Item;

import views.StatusWaitAnimator;

/**
 * Payment screen. Every view binding comes from a delegate whose factory looks up an id in
 * R.layout.driver_payment, so the getters below belong after onCreate has inflated that layout.
 */
public final class DriverPaymentActivity extends BaseMvpActivity<ViewModel, ViewEvent, Item<?>> implements PaymentView {

	/**
	 * Each delegate is paired with the factory that builds its binder; its getter casts get() to
	 * the type that factory returns.
	 */
	public final LazyViewProperty paymentInfoIcon$delegate = new LazyViewProperty(new PaymentInfoIconFactory());
	public final LazyViewProperty paymentInfoText$delegate = new LazyViewProperty(new PaymentInfoTextFactory());
	public final LazyViewProperty paymentTotalText$delegate = new LazyViewProperty(new PaymentTotalTextFactory());
	public final LazyViewProperty tripCostView$delegate = new LazyViewProperty(new TripCostFactory());
	public final LazyViewProperty paymentSummary$delegate = new LazyViewProperty(new PaymentArrowFactory());
	public final LazyViewProperty discountText$delegate = new LazyViewProperty(new DiscountTextFactory());
	public final LazyViewProperty detailsList$delegate = new LazyViewProperty(new DetailsListFactory());
	public final LazyViewProperty extraView$delegate = new LazyViewProperty(new ExtraViewFactory());
	public final LazyViewProperty confirmButton$delegate = new LazyViewProperty(new ConfirmButtonFactory());
	public final LazyViewProperty paidByCashButton$delegate = new LazyViewProperty(new PaidByCashButtonFactory());
	public final LazyViewProperty paidByTerminalButton$delegate = new LazyViewProperty(new PaidByTerminalButtonFactory());
	public final LazyViewProperty statusErrorText$delegate = new LazyViewProperty(new StatusErrorTextFactory());
	public final LazyViewProperty statusErrorPanel$delegate = new LazyViewProperty(new StatusErrorPanelFactory());
	/**
	 * Driven by its running flag plus update(); colors and target view are filled in onCreate.
	 */
	public final StatusWaitAnimator statusWaitAnimator = new StatusWaitAnimator();

	/**
	 * Row holder for the details list; name and value are looked up inside the row view passed in,
	 * not in the activity.
	 */
	public static final class PaymentItemViewHolder extends RecyclerView.ViewHolder implements PaymentView.ItemHolder {
		public final TextBinder<TextView> nameView;
		public final TextBinder<TextView> valueView;

		public PaymentItemViewHolder(final View v) {
			super(v);
			this.nameView = new TextBinder<TextView>(v, R.id.driver_payment_item_name);
			this.valueView = new TextBinder<TextView>(v, R.id.driver_payment_item_value);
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
		// Duration 0 is Toast.LENGTH_SHORT.
		Toast.makeText(this, text, 0).show();
	}

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflate before anything looks up ids; the status wait view is fetched right after.
		ActivityLayoutHelper.inflateLayout(this, R.layout.driver_payment);
		this.getToolbarBinder().setTitle(this.getString(R.string.Payment_Title));
		// Colors and view must be set here, before onStart switches the animator on, or the first
		// update() runs without them.
		this.statusWaitAnimator.firstColor = ColorHelper.getColor(this, R.color.driver_payment_waiting_first_color);
		this.statusWaitAnimator.secondColor = ColorHelper.getColor(this, R.color.driver_payment_waiting_second_color);
		this.statusWaitAnimator.view = this.findViewById(R.id.driver_payment_status_wait);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Stop and apply first while the view is still set, then drop the view so the animator
		// holds no reference to the destroyed screen.
		this.statusWaitAnimator.running = false;
		statusWaitAnimator.update();
		this.statusWaitAnimator.view = null;
	}

	@Override
	public final void onStart() {
		super.onStart();
		// The animation runs only while the screen is started; onStop turns it off again.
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
		// The cast must match what the paired factory returns, or this getter throws
		// ClassCastException; the same holds for every getter below.
		return (ImageViewBinding) this.paymentInfoIcon$delegate.get();
	}

	@Override
	public final TextBinder getPaymentInfoText() {
		return (TextBinder) this.paymentInfoText$delegate.get();
	}

	@Override
	public final DriverPaymentArrowView getPaymentSummary() {
		return (DriverPaymentArrowView) this.paymentSummary$delegate.get();
	}

	@Override
	public final TextBinder getPaymentTotalText() {
		return (TextBinder) this.paymentTotalText$delegate.get();
	}

	@Override
	public final ViewBinder getExtraView() {
		return (ViewBinder) this.extraView$delegate.get();
	}

	@Override
	public final DriverPaymentStatusView getStatusErrorPanel() {
		return (DriverPaymentStatusView) this.statusErrorPanel$delegate.get();
	}

	@Override
	public final TextBinder getDiscountText() {
		return (TextBinder) this.discountText$delegate.get();
	}

	@Override
	public final ViewBinder getPaidByTerminalButton() {
		return (ViewBinder) this.paidByTerminalButton$delegate.get();
	}

	@Override
	public final TextBinder getStatusErrorText() {
		return (TextBinder) this.statusErrorText$delegate.get();
	}

	@Override
	public final PaymentDetailsList getDetailsList() {
		return (PaymentDetailsList) this.detailsList$delegate.get();
	}

	@Override
	public final ViewBinder getTripCostView() {
		return (ViewBinder) this.tripCostView$delegate.get();
	}

	@Override
	public final ViewBinder getPaidByCashButton() {
		return (ViewBinder) this.paidByCashButton$delegate.get();
	}

	@Override
	public final ViewBinder getConfirmButton() {
		return (ViewBinder) this.confirmButton$delegate.get();
	}

	/**
	 * The factories below take no arguments and are only called through their delegates; each
	 * create() builds a new binder for one id of this activity.
	 */
	private final class PaymentInfoIconFactory extends LambdaBase implements Producer {

		public PaymentInfoIconFactory() {
			super(0);
		}

		@Override
		public final ImageViewBinding create() {
			return new ImageViewBinding(DriverPaymentActivity.this, R.id.driver_payment_info_icon);
		}
	}

	private final class PaymentInfoTextFactory extends LambdaBase implements Producer {

		public PaymentInfoTextFactory() {
			super(0);
		}

		@Override
		public final TextBinder create() {
			return new TextBinder(DriverPaymentActivity.this, R.id.driver_payment_info_text);
		}
	}

	private final class PaymentTotalTextFactory extends LambdaBase implements Producer {

		public PaymentTotalTextFactory() {
			super(0);
		}

		@Override
		public final TextBinder create() {
			return new TextBinder(DriverPaymentActivity.this, R.id.driver_payment_total_text);
		}
	}

	private final class TripCostFactory extends LambdaBase implements Producer {

		public TripCostFactory() {
			super(0);
		}

		@Override
		public final ViewBinder create() {
			return new ViewBinder(DriverPaymentActivity.this, R.id.driver_payment_trip_cost);
		}
	}

	private final class PaymentArrowFactory extends LambdaBase implements Producer {

		public PaymentArrowFactory() {
			super(0);
		}

		@Override
		public final DriverPaymentArrowView create() {
			// Built from the activity itself rather than from a single view id.
			return new DriverPaymentArrowView(DriverPaymentActivity.this);
		}
	}

	private final class DiscountTextFactory extends LambdaBase implements Producer {

		public DiscountTextFactory() {
			super(0);
		}

		@Override
		public final TextBinder create() {
			return new TextBinder(DriverPaymentActivity.this, R.id.driver_payment_discount);
		}
	}

	private final class DetailsListFactory extends LambdaBase implements Producer {

		public DetailsListFactory() {
			super(0);
		}

		@Override
		public final PaymentDetailsList create() {
			DriverPaymentActivity $receiver = DriverPaymentActivity.this;
			// Rows use driver_payment_details_item with holders made by
			// PaymentItemViewHolderFactory.
			ItemLayout itemLayout = new ItemLayout(R.layout.driver_payment_details_item, PaymentItemViewHolderFactory.INSTANCE);
			LinearLayoutManager layoutManager = new LinearLayoutManager(1, false);
			Integer idRes = R.dimen.size_M;
			// Spacing gets the size_M dimension resource and a 5dp value converted through this
			// context's Dimens unit.
			SpacingDecoration decoration = new SpacingDecoration($receiver, idRes, Dimens.instance.forContext($receiver).unit.dp(5));
			return new PaymentDetailsList($receiver, R.id.driver_payment_details_list, itemLayout, layoutManager, decoration, 80);
		}
	}

	private final class ExtraViewFactory extends LambdaBase implements Producer {

		public ExtraViewFactory() {
			super(0);
		}

		@Override
		public final ViewBinder create() {
			return new ViewBinder(DriverPaymentActivity.this, R.id.driver_payment_extra);
		}
	}

	private final class ConfirmButtonFactory extends LambdaBase implements Producer {

		public ConfirmButtonFactory() {
			super(0);
		}

		@Override
		public final ViewBinder create() {
			return new ViewBinder(DriverPaymentActivity.this, R.id.driver_payment_confirm_button);
		}
	}

	private final class PaidByCashButtonFactory extends LambdaBase implements Producer {

		public PaidByCashButtonFactory() {
			super(0);
		}

		@Override
		public final ViewBinder create() {
			return new ViewBinder(DriverPaymentActivity.this, R.id.driver_payment_paid_by_cash_button);
		}
	}

	private final class PaidByTerminalButtonFactory extends LambdaBase implements Producer {

		public PaidByTerminalButtonFactory() {
			super(0);
		}

		@Override
		public final ViewBinder create() {
			return new ViewBinder(DriverPaymentActivity.this, R.id.driver_payment_paid_by_terminal_button);
		}
	}

	private final class StatusErrorTextFactory extends LambdaBase implements Producer {

		public StatusErrorTextFactory() {
			super(0);
		}

		@Override
		public final TextBinder create() {
			return new TextBinder(DriverPaymentActivity.this, R.id.driver_payment_status_error);
		}
	}

	private final class StatusErrorPanelFactory extends LambdaBase implements Producer {

		public StatusErrorPanelFactory() {
			super(0);
		}

		@Override
		public final DriverPaymentStatusView create() {
			// Built from the activity itself rather than from a single view id.
			return new DriverPaymentStatusView(DriverPaymentActivity.this);
		}
	}
}
