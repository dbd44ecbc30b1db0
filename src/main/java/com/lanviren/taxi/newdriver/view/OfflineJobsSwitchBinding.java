/*
 * Binds the "receive jobs when offline" switch on the scheduled jobs screen to a boolean value.
 * setOnValueChanged routes user toggles to the given consumer through one stored listener.
 * updateView writes the stored value into the switch with that listener detached, then attaches
 * the same instance again.
 */
package com.lanviren.taxi.newdriver.view;

import androidx.appcompat.widget.SwitchCompat;

import yf.CheckedChangeListener;
import binders.SwitchBinder;

import es.com.yellow.taxi.barcelona.conductor.R;

import java.util.function.Consumer;

public final class OfflineJobsSwitchBinding extends SwitchBinder<SwitchCompat> {
    public CheckedChangeListener checkedListener;

    @Override
    public final void setOnValueChanged(final Consumer<Boolean> consumer) {
        this.onValueChanged = consumer;
        // The listener is kept in a field so updateView can attach the same instance again after a
        // silent update.
        this.checkedListener = new CheckedChangeListener(3, consumer);
        this.view.setOnCheckedChangeListener(this.checkedListener);
    }

    @Override
    public final void updateView() {
        // Detach the listener so that setting the state does not report back to the callback.
        this.view.setOnCheckedChangeListener(null);
        this.view.setChecked(this.value);
        // Attaching it again lets later user toggles reach the consumer. Before setOnValueChanged
        // has run, the field is null, so no listener is attached.
        this.view.setOnCheckedChangeListener(this.checkedListener);
    }

    public OfflineJobsSwitchBinding(DriverScheduledJobsActivity activity) {
        super(activity, R.id.scheduled_jobs_receive_jobs_when_offline);
    }
}
