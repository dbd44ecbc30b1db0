package com.lanviren.taxi.newdriver.view;

import com.google.android.material.tabs.TabLayout;

import java.util.function.IntConsumer;

/**
 * The scheduled jobs screen's tabs: their titles, and which one the driver picks.
 */
public final class TabListenerHolder implements TabLayout.OnTabSelectedListener {

    public final TabLayout tabs;
    private IntConsumer onSelected;

    public TabListenerHolder(TabLayout tabs, DriverScheduledJobsActivity activity) {
        this.tabs = tabs;
        tabs.addOnTabSelectedListener(this);
    }

    /** Titles the layout's tabs in order. */
    public void setTitles(String... titles) {
        for (int i = 0; i < titles.length; i++) {
            tabs.getTabAt(i).setText(titles[i]);
        }
    }

    /** The listener gets the position of each tab picked. */
    public void setOnTabSelected(IntConsumer listener) {
        onSelected = listener;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (onSelected != null) {
            onSelected.accept(tab.getPosition());
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
