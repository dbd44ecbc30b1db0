/*
 * Binds the working radius button by id, but setValue writes the text only into the separate hint
 * TextView passed in. The bound button view itself never receives text from this class.
 */
package com.lanviren.taxi.newdriver.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import binding.ViewBinder;

import es.com.yellow.taxi.barcelona.conductor.R;

public final class WorkingRadiusHint extends ViewBinder<View> {

    private final TextView hint;

    @Override
    public final void setValue(String value) {
        this.hint.setText(value);
    }

    public WorkingRadiusHint(Activity activity, TextView hint) {
        super(activity, R.id.main_working_radius_button);
        this.hint = hint;
    }
}
