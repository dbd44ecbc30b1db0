package com.lanviren.taxi.newdriver.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import activity.BaseMvpActivity;

import adapter.ItemLayout;

import binding.TextBinder;

import decoration.SpacingDecoration;

import dimens.Dimens;

import es.com.yellow.taxi.barcelona.conductor.R;

import lambda.LambdaBase;

import layout.ActivityLayoutHelper;

import lazy.LazyViewProperty;

import model.ViewEvent;
import model.ViewModel;

import producer.Producer;

import profile.ProfileView;

import recycler.ProfileItemsList;

import screen.Screen.Item;

/**
 * Profile screen: page title and item list are bound lazily from ids in R.layout.driver_profile,
 * so getters belong after onCreate.
 */
public final class DriverProfileActivity extends BaseMvpActivity<ViewModel, ViewEvent, Item<?>> implements ProfileView {

	public final LazyViewProperty pageTitleView$delegate = new LazyViewProperty(new PageTitleFactory());
	public final LazyViewProperty itemsList$delegate = new LazyViewProperty(new ItemsListFactory());

	/**
	 * Holder for one profile row; its name is looked up inside the row view, not the activity.
	 */
	public static final class ProfileItemViewHolder extends RecyclerView.ViewHolder implements ProfileView.ItemHolder {
		public final TextBinder<TextView> nameView;

		public ProfileItemViewHolder(final View v) {
			super(v);
			this.nameView = new TextBinder<TextView>(v, R.id.driver_profile_item_name);
		}

		@Override
		public final TextBinder name() {
			return this.nameView;
		}
	}

	@Override
	public final TextBinder getPageTitleView() {
		return (TextBinder) this.pageTitleView$delegate.get();
	}

	@Override
	public final ProfileItemsList getItemsList() {
		// The cast must match what ItemsListFactory returns, or this getter throws
		// ClassCastException.
		return (ProfileItemsList) this.itemsList$delegate.get();
	}

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityLayoutHelper.inflateLayout(this, R.layout.driver_profile);
	}

	private final class PageTitleFactory extends LambdaBase implements Producer {

		public PageTitleFactory() {
			super(0);
		}

		@Override
		public final TextBinder create() {
			return new TextBinder(DriverProfileActivity.this, R.id.driver_profile_page_title);
		}
	}

	private final class ItemsListFactory extends LambdaBase implements Producer {

		public ItemsListFactory() {
			super(0);
		}

		@Override
		public final ProfileItemsList create() {
			DriverProfileActivity $receiver = DriverProfileActivity.this;
			ItemLayout itemLayout = new ItemLayout(R.layout.driver_profile_item, ProfileItemViewHolderFactory.INSTANCE);
			// No dimension resource is passed here, unlike the payment list, which passes size_M.
			SpacingDecoration decoration = new SpacingDecoration($receiver, null, Dimens.instance.forContext($receiver).unit.dp(5));
			// No layout manager is passed here, unlike the payment and recent jobs lists.
			return new ProfileItemsList($receiver, R.id.driver_profile_items, itemLayout, decoration, 24);
		}
	}
}
