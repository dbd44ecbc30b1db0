/*
 * Wraps an inflated view in a DriverPaymentActivity.PaymentItemViewHolder, returned as a plain
 * RecyclerView.ViewHolder to fit a Function1 from view to holder.
 */
package com.lanviren.taxi.newdriver.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;

/** Makes a fare details row's holder from its inflated view. */
public final class PaymentItemViewHolderFactory implements Function1<View, RecyclerView.ViewHolder> {

    /**
     * The class holds no state, so this one instance is shared.
     */
    public static final PaymentItemViewHolderFactory INSTANCE = new PaymentItemViewHolderFactory();

    @Override
    public RecyclerView.ViewHolder invoke(View view) {
        return new DriverPaymentActivity.PaymentItemViewHolder(view);
    }
}
