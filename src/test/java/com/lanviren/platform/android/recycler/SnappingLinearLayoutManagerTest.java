/*
 * Checks that SnappingLinearLayoutManager ends a smooth scroll with the target row at the top of
 * the list, not merely visible. The test builds a 300 by 300 vertical RecyclerView of twenty
 * 100-pixel rows and idles the main looper so the first layout runs. It then scrolls to row 5 and
 * lets two seconds of fake clock pass so the scroll animation finishes before the first fully
 * visible position is read.
 */
package com.lanviren.platform.android.recycler;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SnappingLinearLayoutManagerTest {

    @Test
    public void smoothScrollBringsTheTargetToTheTop() {
        // A real activity gives the list a window to be attached to, measured in and laid out.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        SnappingLinearLayoutManager manager =
                new SnappingLinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        list.setLayoutManager(manager);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                // Fixed 100-pixel rows in a 300-pixel list mean exactly three rows fit, so the
                // expected top row is known: row 5 on top spans pixels 500 to 800 of the content.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                // Twenty rows make 2000 pixels of content, so the furthest the list can scroll is
                // 2000 - 300 = 1700. Row 5's top at 500 is below that limit, so moving it to the
                // top is not clamped by the end of the list.
                return 20;
            }
        });
        activity.setContentView(list, new FrameLayout.LayoutParams(300, 300));
        // Runs the pending layout so the list has measured children before the scroll starts.
        shadowOf(Looper.getMainLooper()).idle();

        list.smoothScrollToPosition(5);
        // Smooth scrolling advances on animation frames posted to the main looper, so the fake
        // clock must move on for the scroll to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // A plain LinearLayoutManager stops once row 5 shows at the bottom (row 3 on top).
        assertEquals(5, manager.findFirstCompletelyVisibleItemPosition());
    }
}
