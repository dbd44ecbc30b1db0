/*
 * Wraps the linked message button: ViewBinder is built on that button's resource id, and setValue
 * writes text to a separate label TextView passed to the constructor.
 */
package com.lanviren.taxi.newdriver.view;

import android.app.Activity;
import android.widget.TextView;

import es.com.yellow.taxi.barcelona.conductor.R;

import binding.ViewBinder;

public class MessageButtonLinkedPresenter extends ViewBinder {

    private final TextView textView;

    public MessageButtonLinkedPresenter(Activity activity, TextView textView) {
        super(activity, R.id.driver_on_the_way_message_button_linked);
        this.textView = textView;
    }

    @Override
    public final void setValue(String value) {
        textView.setText(value);
    }
}
