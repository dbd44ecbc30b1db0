/*
 * Wraps the call button: ViewBinder receives the activity and the button's resource id, and
 * setValue writes text to a separate label TextView rather than to the button view.
 */
package com.lanviren.taxi.newdriver.view;

import android.app.Activity;
import android.widget.TextView;

import es.com.yellow.taxi.barcelona.conductor.R;

import binding.ViewBinder;

public class CallButtonPresenter extends ViewBinder {

    private final TextView textView;

    public CallButtonPresenter(Activity activity, TextView textView) {
        super(activity, R.id.driver_on_the_way_call_button);
        this.textView = textView;
    }

    @Override
    public final void setValue(String value) {
        textView.setText(value);
    }
}
