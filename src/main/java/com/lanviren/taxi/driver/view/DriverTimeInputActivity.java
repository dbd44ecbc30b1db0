package com.lanviren.taxi.driver.view;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;

import cm.LazyViewProperty;

import es.com.yellow.taxi.barcelona.conductor.R;

import fi.TimePresenter;
import fi.TimeState;

import fk.TimeInputView;

import jb.ViewContract;

import lg.BaseMvpActivity;

import ml.ActivityLayoutHelper;

import yf.EditBinder;
import yf.TextBinder;
import yf.ViewBinder;

public final class DriverTimeInputActivity
        extends
            BaseMvpActivity<TimeState, TimePresenter,
                ViewContract.Presenter<TimeInputView>>
        implements TimeInputView {

    public final LazyViewProperty labelView = new LazyViewProperty<>(
            () -> new TextBinder(this,
                    R.id.time_input_label)
    );

    public final LazyViewProperty inputButton = new LazyViewProperty<>(
            () -> new ViewBinder<Button>(this,
                    R.id.time_input_button)
    );

    public final LazyViewProperty editView = new LazyViewProperty<>(
            () -> new EditBinder(this,
                    R.id.time_input_edit)
    );


    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);

        // The base onCreate may already have finished the activity. Returning here skips layout
        // and toolbar setup for a screen that will not be shown.
        if (isFinishing()) return;

        // Uses the action-bar variant so that getToolbar() on the next line has a toolbar to set
        // the title on.
        ActivityLayoutHelper.setLayoutWithActionBar(this, R.layout.driver_time_input);
        getToolbar().setTitle(getString(R.string.TimeInput_Title));

        // Shows the soft keyboard whenever this window gains focus, since the screen exists for
        // typing a time.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public TextBinder getLabelView() {
        return (TextBinder) labelView.get();
    }

    @Override
    public ViewBinder getInputButton() {
        return (ViewBinder) inputButton.get();
    }

    @Override
    public EditBinder getEditView() {
        return (EditBinder) editView.get();
    }
}
