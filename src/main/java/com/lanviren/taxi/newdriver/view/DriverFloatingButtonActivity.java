package com.lanviren.taxi.newdriver.view;

import android.os.Bundle;

import androidx.appcompat.widget.SwitchCompat;

import binding.CheckedChangeListener;
import binding.TextBinder;

import es.com.yellow.taxi.barcelona.conductor.R;

import ui.BaseMvpActivity;

import util.ActivityLayoutHelper;

/**
 * Screen with a switch that toggles the floating button, plus a message and a hint text.
 */
public final class DriverFloatingButtonActivity extends BaseMvpActivity<app.ApplicationModel, app.ApplicationState, mvp.Presenter.Factory<DriverFloatingButtonActivity>> implements floating.FloatingButtonView {

    public static final int DEFAULT_FLAG = 0;

    public final cm.i_2 switchView = new cm.i_2(new lm.a_2() {

        @Override
        public final Object d() {
            return findViewById(R.id.driver_floating_button_switch);
        }
    });

    public final cm.i_2 messageView = new cm.i_2(new lm.a_2() {
        @Override
        public final Object d() {
            return new TextBinder<>(
                    DriverFloatingButtonActivity.this,
                    R.id.driver_floating_button_message);
        }
    });

    public final cm.i_2 switchHintView = new cm.i_2(new lm.a_2() {
        @Override
        public final Object d() {
            return new TextBinder<>(
                    DriverFloatingButtonActivity.this,
                    R.id.driver_floating_button_switch_hint);
        }
    });


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityLayoutHelper.setContentLayout(this, R.layout.driver_floating_button);
        ((SwitchCompat) switchView.a()).setOnCheckedChangeListener(new CheckedChangeListener(2, this));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The stored setting is re-read on every resume, so changes made while the screen was
        // hidden are reflected.
        boolean floatingButtonEnabled = ActivityLayoutHelper.isFloatingButtonEnabled(this);
        ((SwitchCompat) switchView.a()).setChecked(floatingButtonEnabled);
    }

    @Override
    public final TextBinder switchHint() {
        return (TextBinder) this.switchHintView.a();
    }

    @Override
    public final TextBinder message() {
        return (TextBinder) this.messageView.a();
    }
}
