/*
 * Wraps the linked call button: ViewBinder receives the activity and the button's resource id,
 * while setValue puts the text on a separate label TextView given to the constructor.
 */
package com.lanviren.taxi.newdriver.view;

import android.app.Activity;
import android.widget.TextView;

import es.com.yellow.taxi.barcelona.conductor.R;

import binding.ViewBinder;

public class CallButtonLinkedPresenter extends ViewBinder {

    private final TextView textView;

    public CallButtonLinkedPresenter(Activity activity, TextView textView) {
        super(activity, R.id.driver_on_the_way_call_button_linked);
        this.textView = textView;
    }

    @Override
    public final void setValue(String value) {
        textView.setText(value);
    }
}
