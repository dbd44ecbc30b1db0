/*
 * Takes a row type and an inflate function that turns a layout id into a view. It returns the
 * country picker's holder, with HEADER giving the letter header layout and holder. Any other type
 * gets a country row.
 */
package com.lanviren.taxi.android.presentation.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import es.com.yellow.taxi.barcelona.conductor.R;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import md.RegionPicker;

/**
 * Makes the country picker's rows: a country row or a letter header, each from its layout.
 */
public final class RegionViewHolderFactory
        implements Function2<RegionPicker.ItemType, Function1<Integer, View>, RecyclerView.ViewHolder> {

    public final RegionPickerActivity activity;

    public RegionViewHolderFactory(RegionPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder invoke(RegionPicker.ItemType type, Function1<Integer, View> inflate) {
        // Only HEADER is tested, so any other RegionPicker.ItemType falls through to a country
        // row.
        if (type == RegionPicker.ItemType.HEADER) {
            return new RegionPickerActivity.RegionHeaderViewHolder(inflate.invoke(R.layout.region_picker_header));
        }
        return new RegionPickerActivity.RegionItemViewHolder(inflate.invoke(R.layout.region_picker_item));
    }
}
