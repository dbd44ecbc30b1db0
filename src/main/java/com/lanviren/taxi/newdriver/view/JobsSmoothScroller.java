package com.lanviren.taxi.newdriver.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * Scrolls the scheduled jobs list smoothly until the target row is at the top.
 */
public final class JobsSmoothScroller extends LinearSmoothScroller {

    public JobsSmoothScroller(Context context, LinearLayoutManager layoutManager) {
        super(context);
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }
}
