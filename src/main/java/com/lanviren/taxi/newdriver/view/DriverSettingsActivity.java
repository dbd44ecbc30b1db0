/*
 * Shows the driver settings list: onCreate inflates driver_settings, sets the title and adds a
 * divider inset by 24dp to the items_list RecyclerView. The ListBinder for that list is built
 * lazily on the first items() call, so that call has to come after onCreate has set the content
 * layout that holds items_list. ItemViewHolder exposes a row's name and hint TextBinders as a
 * SettingsView.Item.
 */
package com.lanviren.taxi.newdriver.view;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import binding.TextBinder;

import kotlin.Lazy;
import kotlin.LazyKt;

import decoration.DividerDecoration;

import driverapp.DriverContext;
import driverapp.DriverController;

import es.com.yellow.taxi.barcelona.conductor.R;

import adapter.ItemLayout;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import lists.ListBinder;

import mvp.BaseMvpActivity;

import screens.ScreenView;

import settings.SettingsView;

import ml.ActivityLayoutHelper;

public final class DriverSettingsActivity extends BaseMvpActivity<DriverContext, DriverController, ScreenView.Presenter<DriverSettingsActivity>> implements SettingsView {

	// Lazily builds the settings items list.
	final class ItemsAdapterFactory extends Lambda<ListBinder> implements Function0<ListBinder> {
		ItemsAdapterFactory() {
			// Arity 0 for the Kotlin Lambda base, matching Function0.
			super(0);
		}

		@Override
		public ListBinder invoke() {
			return new ListBinder<>(DriverSettingsActivity.this, R.id.items_list, new ItemLayout(
					R.layout.driver_settings_item, SettingsItemHolderFactory.INSTANCE), null, null, 120);
		}
	}

	/**
	 * LazyKt.lazy with one argument is synchronized, so the factory runs at most once and every
	 * items() call gets the same ListBinder.
	 */
	public final Lazy itemsLazy = LazyKt.lazy(new ItemsAdapterFactory());

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityLayoutHelper.setContentLayout(this, R.layout.driver_settings);
		getSupportActionBar().setTitle(getString(R.string.Settings_Title));

		DividerDecoration decor = new DividerDecoration(this);
		// 24dp converted to pixels for the current density and truncated by the int cast; at
		// density 2.0 this gives 48px.
		decor.startInset = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
		((RecyclerView)findViewById(R.id.items_list)).addItemDecoration(decor);
	}

	@Override
	public final void reload() {
	}

	@Override
	public final boolean handleUp() {
		return ActivityLayoutHelper.navigateUp(this);
	}

	@Override
	public final ListBinder items() {
		// getValue returns Object, hence the cast; the first call triggers ItemsAdapterFactory.
		return (ListBinder) itemsLazy.getValue();
	}

	public static final class ItemViewHolder extends RecyclerView.ViewHolder implements SettingsView.Item {
		public final TextBinder<TextView> hintView;
		public final TextBinder<TextView> nameView;

		/**
		 * The name and hint views must be TextViews in driver_settings_item.
		 */
		public ItemViewHolder(View itemView) {
			super(itemView);
			nameView = new TextBinder<>(itemView.findViewById(R.id.name));
			hintView = new TextBinder<>(itemView.findViewById(R.id.hint));
		}

		@Override
		public final TextBinder name() {
			return nameView;
		}

		@Override
		public final TextBinder hint() {
			return hintView;
		}
	}
}
