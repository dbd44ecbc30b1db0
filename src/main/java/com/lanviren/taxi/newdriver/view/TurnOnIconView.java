/*
 * Icon binder for the prompt page that maps a style string to a drawable: "location" shows
 * ic_location, and "attention" or any other string shows ic_attention.
 */
package com.lanviren.taxi.newdriver.view;

import android.app.Activity;
import android.widget.ImageView;

import es.com.yellow.taxi.barcelona.conductor.R;

import yf.ValueBinder;

public final class TurnOnIconView extends ValueBinder<ImageView> {

  public TurnOnIconView(Activity activity) {
    super(activity, R.id.turn_on_page_icon);
  }

  @Override
  public final void setValue(Object value) {
    // A non-String value fails this cast, and a switch on a null String throws
    // NullPointerException.
    String style = (String) value;

    switch(style) {
      case "attention":
        this.view.setImageResource(R.drawable.ic_attention);
        break;
      case "location":
        this.view.setImageResource(R.drawable.ic_location);
        break;
      default:
        this.view.setImageResource(R.drawable.ic_attention);
    }

  }
}
