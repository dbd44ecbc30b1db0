package com.lanviren.taxi.newdriver.view;

import android.view.View;

import kotlin.jvm.functions.Function1;

/** Makes the holder of a background restriction's row from its inflated view. */
public final class RestrictionItemBinder
        implements Function1<View, DriverBackgroundRestrictionsActivity.RestrictionViewHolder> {

    public static final RestrictionItemBinder INSTANCE = new RestrictionItemBinder();

    private RestrictionItemBinder() {
    }

    @Override
    public DriverBackgroundRestrictionsActivity.RestrictionViewHolder invoke(View view) {
        return new DriverBackgroundRestrictionsActivity.RestrictionViewHolder(view);
    }
}
