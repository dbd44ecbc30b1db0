/*
 * Runs the time-sync check screen, exposing its views to the presenter through getters from
 * SyncTimeView. Each getter returns a binder for one view id in the sync_time layout. LazyKt.lazy
 * builds that binder on first access and returns the same instance afterwards. onCreate sets the
 * layout and wires the settings button, and openDateSettings sends the driver to the system date
 * and time screen.
 */
package com.lanviren.taxi.driver.view;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Button;

import ce.TextPresenter;

import kotlin.Lazy;
import kotlin.LazyKt;

import ek.SyncTimeView;

import es.com.yellow.taxi.barcelona.conductor.R;

import fi.TimePresenter;
import fi.TimeState;

import jb.ViewContract;

import mvp.BaseMvpActivity;

import ml.ActivityLayoutHelper;

import ve.ActivityAction;

import vf.SafeClickListener;

import binding.ProgressBinder;
import binding.TextBinder;
import binding.ViewBinder;

public final class DriverSyncTimeActivity
        extends
            BaseMvpActivity<TimeState, TimePresenter,
            ViewContract.Presenter<?>>
        implements SyncTimeView {

    /**
     * The Lazy is untyped, so each getter below casts getValue() back to the binder type
     * constructed here; the two must stay in step.
     */
    public final Lazy settingsButton = LazyKt.lazy(
            () -> new ViewBinder<Button>(this,
                    R.id.sync_time_button_settings)
    );

    public final Lazy verifyAgainButton = LazyKt.lazy(
            () -> new ViewBinder<Button>(this,
                    R.id.sync_time_button_verify_again)
    );

    public final Lazy correctTimeView = LazyKt.lazy(
            () -> new TextBinder(this,
                    R.id.sync_time_correct_time)
    );

    public final Lazy correctTimezoneView = LazyKt.lazy(
            () -> new TextBinder(this,
                    R.id.sync_time_correct_timezone)
    );

    public final Lazy workingView= LazyKt.lazy(
            () -> new ProgressBinder(this,
                    R.id.sync_time_working)
    );

    public final Lazy messageView= LazyKt.lazy(
            () -> new TextBinder(this,
                    R.id.sync_time_message)
    );

    public final Lazy incorrectTimezoneView= LazyKt.lazy(
            () -> new TextBinder(this,
                    R.id.sync_time_incorrect_timezone)
    );


    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);

        // This runs before the findViewById below, which can only find the settings button once a
        // layout containing it is in place; otherwise setOnClickListener would be called on null.
        ActivityLayoutHelper.setLayout(this, R.layout.sync_time);

        Button settingsButton = findViewById(R.id.sync_time_button_settings);
        // The click goes through a SafeClickListener wrapping an ActivityAction built with 27 and
        // this activity, rather than a handler written inline here.
        settingsButton.setOnClickListener(new SafeClickListener(new ActivityAction(27, this)));
    }

    @Override
    public void openDateSettings() {
        // ACTION_DATE_SETTINGS opens the system date and time settings, where the device clock and
        // time zone can be corrected before verifying again.
        startActivity(new Intent(Settings.ACTION_DATE_SETTINGS));
    }

    @Override
    public ViewBinder getSettingsButton() {
        return (ViewBinder) settingsButton.getValue();
    }

    @Override
    public TextBinder getCorrectTimeView() {
        return (TextBinder) correctTimeView.getValue();
    }

    @Override
    public TextBinder getIncorrectTimezoneView() {
        return (TextBinder) incorrectTimezoneView.getValue();
    }

    @Override
    public TextBinder getCorrectTimezoneView() {
        return (TextBinder) correctTimezoneView.getValue();
    }

    @Override
    public TextPresenter getWorkingView() {
        // The progress binder is returned under the TextPresenter type that the view interface
        // declares for the working view.
        return (ProgressBinder) workingView.getValue();
    }

    @Override
    public ViewBinder getVerifyAgainButton() {
        return (ViewBinder) verifyAgainButton.getValue();
    }

    @Override
    public TextBinder getMessageView() {
        return (TextBinder) messageView.getValue();
    }
}
