/*
 * A single enum constant wraps each inflated row view in a
 * DriverSubscriptionDetailsActivity.FieldRowViewHolder, the same holder that FirstFieldRowFactory
 * builds.
 */
package com.lanviren.taxi.newdriver.view;

import android.view.View;

import kotlin.jvm.functions.Function1;

/** Makes the subscription's second section's rows. */
public enum SecondFieldRowFactory implements Function1<View, DriverSubscriptionDetailsActivity.FieldRowViewHolder> {
    /**
     * The enum's one constant is the shared instance.
     */
    INSTANCE;

    @Override
    public DriverSubscriptionDetailsActivity.FieldRowViewHolder invoke(View view) {
        return new DriverSubscriptionDetailsActivity.FieldRowViewHolder(view);
    }
}
