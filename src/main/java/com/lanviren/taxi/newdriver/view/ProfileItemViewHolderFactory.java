/*
 * Wraps an inflated view in a DriverProfileActivity.ProfileItemViewHolder, returned as a plain
 * RecyclerView.ViewHolder to fit a Function1 from view to holder.
 */
package com.lanviren.taxi.newdriver.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;

/** Makes a profile row's holder from its inflated view. */
public final class ProfileItemViewHolderFactory implements Function1<View, RecyclerView.ViewHolder> {

    /**
     * The class holds no state, so this one instance is shared.
     */
    public static final ProfileItemViewHolderFactory INSTANCE = new ProfileItemViewHolderFactory();

    @Override
    public RecyclerView.ViewHolder invoke(View view) {
        return new DriverProfileActivity.ProfileItemViewHolder(view);
    }
}
