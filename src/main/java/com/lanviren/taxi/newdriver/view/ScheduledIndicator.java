package com.lanviren.taxi.newdriver.view;

import android.view.View;
import android.widget.TextView;

import binding.ViewBinder;

import es.com.yellow.taxi.barcelona.conductor.R;

/**
 * The main screen's bar of scheduled jobs; its value is the text of their count.
 */
public final class ScheduledIndicator extends ViewBinder<View> {

    private final TextView count;

    public ScheduledIndicator(View container) {
        super(container);
        this.count = container.findViewById(R.id.main_scheduled_count);
    }

    @Override
    public void setValue(String value) {
        count.setText(value);
    }
}
