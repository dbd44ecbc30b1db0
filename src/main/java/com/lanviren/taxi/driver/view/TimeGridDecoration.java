package com.lanviren.taxi.driver.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import es.com.yellow.taxi.barcelona.conductor.R;

/**
 * Spaces the tiles of the time grid: each tile keeps half the grid spacing on every side.
 */
public class TimeGridDecoration extends RecyclerView.ItemDecoration {

    private final int half;

    public TimeGridDecoration(Context context) {
        this.half = context.getResources().getDimensionPixelSize(R.dimen.time_grid_spacing) / 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(half, half, half, half);
    }
}
