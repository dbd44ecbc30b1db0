/*
 * A single enum constant wraps each inflated row view in a
 * DriverSubscriptionDetailsActivity.FieldRowViewHolder, the same holder that SecondFieldRowFactory
 * builds.
 */
package com.lanviren.taxi.newdriver.view;

import android.view.View;

import kotlin.jvm.functions.Function1;

/** Makes the subscription's first section's rows. */
public enum FirstFieldRowFactory implements Function1<View, DriverSubscriptionDetailsActivity.FieldRowViewHolder> {
    /**
     * The enum's one constant is the shared instance.
     */
    INSTANCE;

    @Override
    public DriverSubscriptionDetailsActivity.FieldRowViewHolder invoke(View view) {
        return new DriverSubscriptionDetailsActivity.FieldRowViewHolder(view);
    }
}
