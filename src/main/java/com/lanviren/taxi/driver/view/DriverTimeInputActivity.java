/*
 * Runs a single time-entry screen whose label, confirm button and edit field are exposed to the
 * presenter as lazily built binders through TimeInputView getters. onCreate stops early if the
 * activity is already finishing. Otherwise it sets the layout with an action bar, titles the
 * toolbar and keeps the soft keyboard shown.
 */
package com.lanviren.taxi.driver.view;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;

import kotlin.Lazy;
import kotlin.LazyKt;

import es.com.yellow.taxi.barcelona.conductor.R;

import fi.TimePresenter;
import fi.TimeState;

import fk.TimeInputView;

import jb.ViewContract;

import mvp.BaseMvpActivity;

import ml.ActivityLayoutHelper;

import binding.EditTextBinder;
import binding.TextBinder;
import binding.ViewBinder;

public final class DriverTimeInputActivity
        extends
            BaseMvpActivity<TimeState, TimePresenter,
                ViewContract.Presenter<TimeInputView>>
        implements TimeInputView {

    public final Lazy labelView = LazyKt.lazy(
            () -> new TextBinder(this,
                    R.id.time_input_label)
    );

    public final Lazy inputButton = LazyKt.lazy(
            () -> new ViewBinder<Button>(this,
                    R.id.time_input_button)
    );

    public final Lazy editView = LazyKt.lazy(
            () -> new EditTextBinder(this,
                    R.id.time_input_edit)
    );


    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);

        // isFinishing() is true once finish() has been called, for instance during super.onCreate;
        // the layout, toolbar and keyboard setup is then skipped for a screen that is closing.
        if (isFinishing()) return;

        ActivityLayoutHelper.setLayoutWithActionBar(this, R.layout.driver_time_input);
        // The title is set after the layout call above, which is the one that includes the action
        // bar.
        getToolbar().setTitle(getString(R.string.TimeInput_Title));

        // SOFT_INPUT_STATE_ALWAYS_VISIBLE shows the keyboard whenever the window gains focus, so
        // the time can be typed without first tapping the field.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public TextBinder getLabelView() {
        return (TextBinder) labelView.getValue();
    }

    @Override
    public ViewBinder getInputButton() {
        return (ViewBinder) inputButton.getValue();
    }

    @Override
    public EditTextBinder getEditView() {
        return (EditTextBinder) editView.getValue();
    }
}
