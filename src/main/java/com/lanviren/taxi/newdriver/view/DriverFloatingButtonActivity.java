/*
 * Shows a switch reflecting whether the floating button is enabled, with a message and a hint, as
 * the view side of an MVP presenter. The switch and both text binders are created on first access,
 * which must follow the layout set in onCreate. onCreate attaches a checked-change listener to the
 * switch, and onResume resets the checked state from ActivityLayoutHelper.isFloatingButtonEnabled.
 */
package com.lanviren.taxi.newdriver.view;

import android.os.Bundle;

import androidx.appcompat.widget.SwitchCompat;

import binding.TextBinder;

import es.com.yellow.taxi.barcelona.conductor.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import ml.ActivityLayoutHelper;

import mvp.BaseMvpActivity;

import yf.CheckedChangeListener;

public final class DriverFloatingButtonActivity extends BaseMvpActivity<app.ApplicationModel, app.ApplicationState, mvp.Presenter.Factory<DriverFloatingButtonActivity>> implements floating.FloatingButtonView {

    public final Lazy switchView = LazyKt.lazy(new Function0() {

        @Override
        public final Object invoke() {
            return findViewById(R.id.driver_floating_button_switch);
        }
    });

    public final Lazy messageView = LazyKt.lazy(new Function0() {
        @Override
        public final Object invoke() {
            return new TextBinder<>(
                    DriverFloatingButtonActivity.this,
                    R.id.driver_floating_button_message);
        }
    });

    public final Lazy switchHintView = LazyKt.lazy(new Function0() {
        @Override
        public final Object invoke() {
            return new TextBinder<>(
                    DriverFloatingButtonActivity.this,
                    R.id.driver_floating_button_switch_hint);
        }
    });


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout goes in before switchView is read on the next line, since its factory finds
        // the switch in this layout.
        ActivityLayoutHelper.setLayout(this, R.layout.driver_floating_button);
        ((SwitchCompat) switchView.getValue()).setOnCheckedChangeListener(new CheckedChangeListener(2, this));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reading the setting on every resume, not only in onCreate, keeps the switch matching it
        // whenever the screen returns; setChecked notifies the listener attached in onCreate when
        // the state actually changes.
        boolean floatingButtonEnabled = ActivityLayoutHelper.isFloatingButtonEnabled(this);
        ((SwitchCompat) switchView.getValue()).setChecked(floatingButtonEnabled);
    }

    @Override
    public final TextBinder switchHint() {
        return (TextBinder) this.switchHintView.getValue();
    }

    @Override
    public final TextBinder message() {
        return (TextBinder) this.messageView.getValue();
    }
}
