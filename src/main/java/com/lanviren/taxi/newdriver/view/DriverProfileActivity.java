/*
 * Shows a page title and a list of named items, implementing ProfileView. onCreate only inflates
 * the layout. Both binders come from lazy delegates, so each is built on its first getter call and
 * reused after that. Each list row is bound by ProfileItemViewHolder, which exposes a single name
 * binder found inside the row view.
 */
package com.lanviren.taxi.newdriver.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import mvp.BaseMvpActivity;

import adapter.ItemLayout;

import binding.TextBinder;

import decoration.SpacingDecoration;

import common.taxi.client.android.DisplayUtils;

import es.com.yellow.taxi.barcelona.conductor.R;

import kotlin.jvm.internal.Lambda;

import ml.ActivityLayoutHelper;

import kotlin.Lazy;
import kotlin.LazyKt;

import model.ViewEvent;
import model.ViewModel;

import kotlin.jvm.functions.Function0;

import profile.ProfileView;

import recycler.ProfileItemsList;

import screen.Screen.Item;

public final class DriverProfileActivity extends BaseMvpActivity<ViewModel, ViewEvent, Item<?>> implements ProfileView {

	public final Lazy pageTitleView = LazyKt.lazy(new PageTitleFactory());
	public final Lazy itemsList = LazyKt.lazy(new ItemsListFactory());

	public static final class ProfileItemViewHolder extends RecyclerView.ViewHolder implements ProfileView.ItemHolder {
		public final TextBinder<TextView> nameView;

		public ProfileItemViewHolder(final View itemView) {
			super(itemView);
			this.nameView = new TextBinder<TextView>(itemView, R.id.driver_profile_item_name);
		}

		@Override
		public final TextBinder name() {
			return this.nameView;
		}
	}

	@Override
	public final TextBinder getPageTitleView() {
		return (TextBinder) this.pageTitleView.getValue();
	}

	@Override
	public final ProfileItemsList getItemsList() {
		return (ProfileItemsList) this.itemsList.getValue();
	}

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// No toolbar title is set here, unlike on the payment and recent jobs screens.
		ActivityLayoutHelper.inflateLayout(this, R.layout.driver_profile);
	}

	private final class PageTitleFactory extends Lambda implements Function0 {

		public PageTitleFactory() {
			super(0);
		}

		@Override
		public final TextBinder invoke() {
			return new TextBinder(DriverProfileActivity.this, R.id.driver_profile_page_title);
		}
	}

	private final class ItemsListFactory extends Lambda implements Function0 {

		public ItemsListFactory() {
			super(0);
		}

		@Override
		public final ProfileItemsList invoke() {
			DriverProfileActivity activity = DriverProfileActivity.this;
			ItemLayout itemLayout = new ItemLayout(R.layout.driver_profile_item, ProfileItemViewHolderFactory.INSTANCE);
			// Passes null where the payment list passes a dimension resource, leaving the 5
			// converted by DisplayUtils.dpToPx as the other spacing value.
			SpacingDecoration decoration = new SpacingDecoration(activity, null, DisplayUtils.dpToPx(activity, 5));
			// No layout manager is passed here, unlike the payment details list and the recent
			// jobs list.
			return new ProfileItemsList(activity, R.id.driver_profile_items, itemLayout, decoration, 24);
		}
	}
}
