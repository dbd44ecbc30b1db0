/*
 * Screen for choosing a region from a searchable list. onCreate inflates the
 * region_picker_recycler layout and keeps the soft keyboard hidden. The search box and list binder
 * are built lazily, on first access through getSearchBox and getRegionAdapter. The list renders
 * each RegionPicker.ItemType value through TypedItemLayout and RegionViewHolderFactory. The two
 * nested holders expose bindings through the RegionPicker item interfaces: flag, country name and
 * code for region rows, and a header text for header rows.
 */
package com.lanviren.taxi.android.presentation.view;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import adapter.TypedItemLayout;

import binding.ImageViewBinding;
import binding.TextBinder;

import es.com.yellow.taxi.barcelona.conductor.R;

import jb.Command;
import jb.Presenter;
import jb.ViewState;

import kotlin.Lazy;
import kotlin.LazyKt;

import lists.ListBinder;

import me.RegionState;

import md.RegionPicker;

import ml.ActivityLayoutHelper;

import mvp.BaseMvpActivity;

import yf.SearchBox;

public final class RegionPickerActivity extends BaseMvpActivity<ViewState<RegionState>, Command, Presenter.Holder<?>> implements RegionPicker {
    /**
     * Lazy, so the SearchBox, which takes this activity and a view id, is constructed on the first
     * getValue call rather than at field initialization, which runs before onCreate inflates the
     * layout.
     */
    public final Lazy<SearchBox> searchBox = LazyKt.lazy(() -> new SearchBox(this, R.id.region_picker_search_box));
    /**
     * Also lazy for the same reason; the factory is handed this activity, and the two null
     * arguments and the trailing integer are passed through unchanged.
     */
    public final Lazy<ListBinder> regionList = LazyKt.lazy(() -> new ListBinder<>(this, R.id.region_picker_list,
            new TypedItemLayout<>(RegionPicker.ItemType.values(), new RegionViewHolderFactory(this)), null, null, 184));

    public static final class RegionItemViewHolder extends RecyclerView.ViewHolder implements RegionPicker.Item {
        public final ImageViewBinding<ImageView> flag;
        public final CountryNameViewHolder countryName;
        public final TextBinder<TextView> code;

        /**
         * Looks up the three child views once per inflated row, so a recycled row reuses these
         * bindings instead of searching the view tree again.
         */
        public RegionItemViewHolder(View itemView) {
            super(itemView);
            this.flag = new ImageViewBinding<>(itemView, R.id.region_picker_list_item_flag);
            this.countryName = new CountryNameViewHolder(itemView);
            this.code = new TextBinder<>(itemView, R.id.region_picker_list_item_code);
        }

        @Override
        public CountryNameViewHolder getCountryName() {
            return countryName;
        }

        @Override
        public ImageViewBinding getFlag() {
            return this.flag;
        }

        @Override
        public TextBinder getCode() {
            return this.code;
        }
    }

    public static final class RegionHeaderViewHolder extends RecyclerView.ViewHolder implements RegionPicker.HeaderItem {
        public final TextBinder<TextView> header;

        public RegionHeaderViewHolder(View itemView) {
            super(itemView);
            header = new TextBinder<>(itemView, R.id.region_picker_list_item_header);
        }

        @Override
        public TextBinder getHeader() {
            return header;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityLayoutHelper.inflate(this, R.layout.region_picker_recycler);

        // Starts with the keyboard closed even though the layout holds a search box.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public SearchBox getSearchBox() {
        return searchBox.getValue();
    }

    @Override
    public ListBinder getRegionAdapter() {
        return regionList.getValue();
    }
}
