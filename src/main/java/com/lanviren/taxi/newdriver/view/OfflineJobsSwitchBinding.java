package com.lanviren.taxi.newdriver.view;

import androidx.appcompat.widget.SwitchCompat;

import binder.CheckedChangeListener;
import binder.SwitchBinder;

import es.com.yellow.taxi.barcelona.conductor.R;

import j$.util.function.Consumer;

/**
 * Binds the receive-jobs-when-offline switch on the scheduled jobs screen.
 */
public final class OfflineJobsSwitchBinding extends SwitchBinder<SwitchCompat> {
    public CheckedChangeListener checkedListener;

    @Override
    public final void setCallback(final Consumer<Boolean> consumer) {
        this.callback = consumer;
        this.checkedListener = new CheckedChangeListener(3, consumer);
        this.view.setOnCheckedChangeListener(this.checkedListener);
    }

    @Override
    public final void updateSwitch() {
        // Detach the listener so that setting the state does not report back to the callback.
        this.view.setOnCheckedChangeListener(null);
        this.view.setChecked(this.checked);
        this.view.setOnCheckedChangeListener(this.checkedListener);
    }

    public OfflineJobsSwitchBinding(DriverScheduledJobsActivity activity) {
        super(activity, R.id.scheduled_jobs_receive_jobs_when_offline);
    }
}
